package shorts.holder

import app.catalog.CatalogClient
import app.shorts.Shorts

/**
 * Holds the catalog client that is used as the shorts service.
 */
class ShortsServiceHolder(
    val shortsService: CatalogClient,
) {
    /**
     * The shorts with these ids, those with a blank streaming URL dropped and the page info kept;
     * null when the service returns none.
     */
    suspend fun filterValidItems(ids: List<*>): Shorts? {
        val result = shortsService.fetchItemsByIds(ids.map { it.toString() }) ?: return null
        return Shorts(result.videos.filter { video -> !video.streamingUrl.isBlank() }, result.pageInfo)
    }
}
