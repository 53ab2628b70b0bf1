package app.listing2

import app.ui.beacon.FormCallbacks

class LoadPageAction(
    private val deps: ListingPageEnv,
    private val pageId: String,
    private val callbacks: FormCallbacks,
) {
    /**
     * Returns the service result unchanged, so a null from fetchCollection reaches the caller as
     * null.
     */
    suspend operator fun invoke(): ListingResponse? {
        val response = deps.listingPageService.fetchCollection(pageId, callbacks)
        return response
    }
}
