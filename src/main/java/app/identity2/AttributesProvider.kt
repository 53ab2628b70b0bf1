/*
 * Builds a flat map of fixed product and platform labels plus values from the preference store,
 * the mid repository and the app config. Any value it cannot read becomes an empty string.
 */
package app.identity2

import app.media.AnalyticsEvent
import config.AppConfig
import kotlinx.coroutines.runBlocking
import analytics.MidRepository
import app.flow3.PreferenceStore

class AttributesProvider(
    private val sdk: AppConfig,
    private val preferenceDataStore: PreferenceStore,
    private val midRepository: MidRepository
) {
    fun buildAttributes(): Map<String, String> {

        // Each of the three store reads blocks the calling thread in turn until it returns. A
        // missing key gives an empty string.
        val airShipId = runBlocking {
            preferenceDataStore.getString("AIRSHIP_ID")
        }.orEmpty()

        // A null mid becomes empty, so every map value is non-null.
        val adobeMarketingId: String = midRepository.mid ?: ""

        val geoCountryCode = runBlocking {
            preferenceDataStore.getString("user_location")
        }.orEmpty()

        val gaid = runBlocking {
            preferenceDataStore.getString("ADS_ID")
        }.orEmpty()

        val appVersion = sdk.versionName()

        // Keys are fixed labels. Unread values stay in the map as empty strings rather than being
        // left out.
        return mapOf(
            Pair("Product Name", "ACME MEDIA"),
            Pair("Platform", "Android app"),
            Pair("App Version", appVersion),
            Pair("Airship ID", airShipId),
            Pair("Adobe Marketing Cloud ID", adobeMarketingId),
            Pair("GAID", gaid),
            Pair("GeoCountryCode", geoCountryCode)
        )
    }

    companion object {
        /**
         * Uses the first extra keyed "doc_id", or an empty string when none matches or its value
         * is null.
         */
        fun findDocId(event: AnalyticsEvent): String =
            event.extras
                .firstOrNull { it.key == "doc_id" }
                ?.value
                .orEmpty()
    }
}
