/*
 * Bundles the content repository and optional page config that listing-page actions need.
 */
package app.listing2

import app.content.ApolloContentRepository
import app.experiment.TaggedDelegate

class ListingPageEnv(
    val listingPageService: ApolloContentRepository,
    val pageConfig: TaggedDelegate?,
)
