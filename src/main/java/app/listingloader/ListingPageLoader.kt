package app.listingloader

import app.data.DataFetchPolicy
import app.listing2.ListingPageEnv
import app.listing2.LoadPageAction
import app.model.video.VideoRail

/**
 * The category (listing page) reads of the video playlist screen, over the listing page service.
 */
class ListingPageLoader(private val listingPageEnv: ListingPageEnv) {

    /** The video rails of the category page [slug]; none when the page has none. */
    suspend fun fetchCategory(slug: String, source: DataFetchPolicy): List<VideoRail> =
        LoadPageAction(listingPageEnv, slug, source)()?.rails.orEmpty()
}
