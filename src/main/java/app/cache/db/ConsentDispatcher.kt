package app.cache.db

import app.media.AnalyticsEvent
import app.media.AnalyticsKey
import config.AppConfig
import network.FlHandler
import timeformats.TimeFormats

/**
 * Builds the Adobe context data of action hits; its companion reads the page-hit values that come
 * from the event's params.
 */
class ConsentDispatcher(private val appConfig: AppConfig, private val identity: FlHandler) {

    /** The keys every action hit carries; the search term only when there is one. */
    fun buildParams(clickEvent: String, time: TimeFormats, searchTerm: String?): Map<String, String> = buildMap {
        put("msnow.clickevent", clickEvent)
        put("msnow.app", "MSNOW")
        put("msnow.appversion", appConfig.versionName())
        put("msnow.minute", time.minute)
        put("msnow.hour", time.hour)
        put("msnow.day", time.day)
        put("msnow.date", time.date)
        put("msnow.platform", "Android")
        put("msnow.network", "MSNOW")
        put("msnow.omnitureid", identity.omnitureId ?: "not available")
        if (searchTerm != null) put("msnow.searchterm", searchTerm)
    }

    class ContentType(val type: String)

    companion object {
        fun contentType(event: AnalyticsEvent): ContentType =
            ContentType(event.findParamValue(AnalyticsKey.CONTENT_TYPE) ?: "not available")

        /** The TV provider of the TV provider screens, as the auth action hits send it. */
        fun pageParams(event: AnalyticsEvent): Map<String, String> = mapOf(
            "msnow.passnetwork" to (event.findParamValue(AnalyticsKey.TV_PROVIDER_ID) ?: "not available"),
            "msnow.passmvpd" to (event.findParamValue(AnalyticsKey.TV_PROVIDER_NAME) ?: "not available"),
        )
    }
}
