/*
 * Loads one listing page by id through the environment's repository, passes the fetch policy
 * along, and returns the page or null.
 */
package app.listing2

import app.data.DataFetchPolicy
import app.wordpress.model.ListingPage

class LoadPageAction(
    private val deps: ListingPageEnv,
    private val pageId: String,
    private val callbacks: DataFetchPolicy,
) {
    suspend operator fun invoke(): ListingPage? {
        val response = deps.listingPageService.fetchCollection(pageId, callbacks)
        return response
    }
}
