/*
 * Rewrites a stream URL so that it plays through a MediaTailor endpoint. transformUrl keeps the
 * original path and query, puts the endpoint chosen by resolveSourceUrl in front of them in place
 * of the original scheme, host and port, and appends the ads.* parameters that buildQueryString
 * builds from a macro map. An empty endpoint means no prefix matched, and transformUrl then
 * returns the input unchanged, as it also does on any exception. The object holds no state, so its
 * methods can be called in any order.
 */
package app.ads.mediatailor

import logging.AppLogger
import app.player.PlayerEndpoints
import java.net.URL

/**
 * This object transforms source URLs by appending MediaTailor macros
 * as query parameters and selecting the correct base source URL based
 * on the original URL pattern.
 */
object MediaTailorUrlTransformer {

    /**
     * Transforms a URL by appending MediaTailor macros.
     * If no mapping is found or the transformation fails, returns the
     * original URL as fallback.
     */
    fun transformUrl(originalUrl: String, macros: Map<String, String>): String {
        return try {
            // A malformed URL or unknown protocol throws here, and the catch below returns the
            // input unchanged.
            val originalUri = URL(originalUrl)
            // For path /v/x.m3u8 and query t=1, this gives /v/x.m3u8?t=1; any fragment is dropped
            // because neither path nor query contains it.
            var path = originalUri.path + (if (originalUri.query != null) "?${originalUri.query}" else "")
            // When the original query was kept, the ads parameters must be joined with & rather
            // than starting a second query.
            val separator = if (path.contains("?")) "&" else "?"

            val fullSourceUrl = resolveSourceUrl(originalUrl)
            if (fullSourceUrl.length == 0) {
                AppLogger.warn("No MediaTailor mapping found for URL: $originalUrl")
                // This return leaves transformUrl directly, skipping the concatenation below.
                return originalUrl
            }
            val queryString = buildQueryString(macros)

            "$fullSourceUrl$path$separator$queryString"
        } catch (e: Exception) {
            AppLogger.error(e, "Failed to transform URL: $originalUrl")
            originalUrl
        }
    }

    /**
     * Determines the correct MediaTailor source URL based on the
     * original URL pattern and the content format (HLS vs DASH).
     * Returns an empty string when no pattern matches.
     */
    fun resolveSourceUrl(originalUrl: String): String {
        // Matches an extension anywhere in the URL, ignoring case, so a query value containing
        // .mpd also counts; if both match, HLS wins because it is checked first.
        val isHls = originalUrl.contains(".m3u8", ignoreCase = true)
        val isDash = originalUrl.contains(".mpd", ignoreCase = true)

        val fullSourceUrl = when {
            // Prefixes are tested in this order, so a URL that matches more than one prefix takes
            // the first match.
            originalUrl.startsWith(PlayerEndpoints.firstSourcePrefix) -> when {
                // A URL with neither extension falls back to the HLS endpoint for its prefix.
                isHls -> PlayerEndpoints.firstHlsUrl
                isDash -> PlayerEndpoints.firstDashUrl
                else -> PlayerEndpoints.firstHlsUrl
            }
            originalUrl.startsWith(PlayerEndpoints.secondSourcePrefix) -> when {
                isHls -> PlayerEndpoints.secondHlsUrl
                isDash -> PlayerEndpoints.secondDashUrl
                else -> PlayerEndpoints.secondHlsUrl
            }
            originalUrl.startsWith(PlayerEndpoints.thirdSourcePrefix) -> when {
                isHls -> PlayerEndpoints.thirdHlsUrl
                isDash -> PlayerEndpoints.thirdDashUrl
                else -> PlayerEndpoints.thirdHlsUrl
            }
            originalUrl.startsWith(PlayerEndpoints.fourthSourcePrefix) -> when {
                isHls -> PlayerEndpoints.fourthHlsUrl
                isDash -> PlayerEndpoints.fourthDashUrl
                else -> PlayerEndpoints.fourthHlsUrl
            }
            // Unknown -- log warning and return empty
            else -> {
                AppLogger.warn("Unknown source URL pattern: $originalUrl")
                ""
            }
        }

        // This also runs on a miss and logs an empty selection.
        AppLogger.debug("Selected MediaTailor URL: $fullSourceUrl")
        return fullSourceUrl
    }

    /**
     * Builds the appended query string with all ads.* parameters.
     */
    fun buildQueryString(macros: Map<String, String>): String {
        // These 21 parameters always appear, in this order; a missing macro gives an empty value
        // such as ads.prof=.
        val params = arrayListOf(
            "ads.prof=${macros["TALREBEX_PROF"] ?: ""}",
            "ads.csid=${macros["TALREBEX_CSID"] ?: ""}",
            "ads.caid=${macros["TALREBEX_EXTERNAL_AD_ID"] ?: ""}",
            "ads.vdur=${macros["TALREBEX_DURATION"] ?: ""}",
            "ads.sfid=${macros["TALREBEX_SFID"] ?: ""}",
            "ads._fw_vcid2=${macros["TALREBEX_USER"] ?: ""}",
            "ads._fw_gdpr=${macros["TALREBEX_GDPR"] ?: ""}",
            "ads._fw_gdpr_consent=${macros["TALREBEX_GDPR_CONSENT"] ?: ""}",
            "ads._fw_us_privacy=${macros["TALREBEX_US_PRIVACY"] ?: ""}",
            "ads._fw_is_lat=${macros["TALREBEX_LAT"] ?: ""}",
            "ads._fw_did=${macros["TALREBEX_DEVICE_ID"] ?: ""}",
            "ads._fw_ae=${macros["TALREBEX_TVE_PROVIDER"] ?: ""}",
            "ads._fw_app_bundle=${macros["TALREBEX_APP_BUNDLE"] ?: ""}",
            "ads._fw_player_width=${macros["TALREBEX_WIDTH"] ?: ""}",
            "ads._fw_player_height=${macros["TALREBEX_HEIGHT"] ?: ""}",
            "ads._fw_atts=${macros["TALREBEX_ATT_CONSENT"] ?: ""}",
            "ads.gpp=${macros["TALREBEX_GPP"] ?: ""}",
            "ads.gpp_sid=${macros["TALREBEX_GPP_SID"] ?: ""}",
            "ads.afid=${macros["TALREBEX_AFID"] ?: ""}",
            "ads._fw_app_store_url=${macros["TALREBEX_APP_STORE_URL"] ?: ""}",
            "ads._fw_nielsen_app_id=${macros["TALREBEX_NIELSEN_APP_ID"] ?: ""}"
        )

        // Conditionally add optional parameters
        macros["TALREBEX_CHANNEL"]?.let { params.add("ads.ch=$it") }
        // Optional parameters are added only when the key is present, after the fixed ones; a
        // present but empty value still yields ads.gc_id=.
        macros["TALREBEX_GRACE_NOTE_ID"]?.let { params.add("ads.gc_id=$it") }
        macros["TALREBEX_RDID"]?.let { params.add("ads.rdid=$it") }
        macros["TALREBEX_ROKU_AD_ID"]?.let { params.add("ads.roku_ad_query_id=$it") }
        macros["TALREBEX_ROKU_AD_KEYS"]?.let { params.add("ads.roku_ad_keys=$it") }
        macros["TALREBEX_AM_HBT"]?.let { params.add("ads.am_hbt=$it") }
        macros["TALREBEX_AM_HBMAXT"]?.let { params.add("ads.am_hbmaxt=$it") }

        // With only TALREBEX_CHANNEL=5 supplied, the result is the 21 empty fixed parameters
        // followed by ads.ch=5, all joined by &.
        return params.joinToString(separator = "&")
    }
}
