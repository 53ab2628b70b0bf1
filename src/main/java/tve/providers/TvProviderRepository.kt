package tve.providers

import app.player.PlayerAnalyticsManager
import app.tvprovider.TvProviderRecord

/**
 * Holds the SDK wrapper and the last fetched TV providers.
 */
class TvProviderRepository(
    val sdkWrapper: PlayerAnalyticsManager,
)  {
    /**
     * null means nothing stored yet; an empty list is a stored result.
     */
    var cachedProviders: ArrayList<TvProviderRecord>? = null
}
