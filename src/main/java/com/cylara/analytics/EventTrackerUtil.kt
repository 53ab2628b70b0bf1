package com.cylara.analytics

import com.adobe.marketing.mobile.MobileCore
import com.cylara.R
import com.cylara.config.AppValues
import com.cylara.injection.AppModule
import com.cylara.instrumentation.CrashlyticsKey
import com.cylara.localnews.LocalNewsManager

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/** Provides utility functionality for tracking analytics events.  */
class EventTrackerUtil {
    /** Returns the current page name value.  */
    var currentPageName = ""
        private set

    /** Returns the previous page name value.  */
    var previousPageName = ""
        private set

    /** Returns the current page type value.  */
    var currentPageType: String? = null
        private set

    /** Returns the currently stored context data for the current page.  */
    var currentPageContextData = HashMap<String, String>()
        private set

    /**
     * Formatters are cached by their pattern string. The patterns added in init use the device
     * time zone. Only patterns first created by getCurrentEasternTime get defaultTimeZone.
     */
    private val dateFormatMap = HashMap<String, SimpleDateFormat?>()
    private val defaultTimeZone: String
    private val NOT_AVAILABLE: String
    var audioAnalytics: AudioPlayerAnalytics? = null
    var videoAnalytics: VideoPlayerAnalytics? = null

    init {
        // Setup Analytics variables
        defaultTimeZone = AppModule.resources.getString(R.string.default_time_zone)
        // Placeholder returned for null dates, unknown formats and null or empty metadata values.
        NOT_AVAILABLE = "not available"
        // Store date formats
        val locale = Locale.US
        dateFormatMap["MM-dd-yyyy"] = SimpleDateFormat("MM-dd-yyyy", locale)
        dateFormatMap["MM/dd/yyyy"] = SimpleDateFormat("MM/dd/yyyy", locale)
        dateFormatMap["yyyy-MM-dd"] = SimpleDateFormat("yyyy-MM-dd", locale)
        dateFormatMap["yyyyMMdd HH:mm:ss"] = SimpleDateFormat("yyyyMMdd HH:mm:ss", locale)
    }

    /**
     * Formats the date using the specified format.
     *
     * @param format [String] representing the desired format.
     * @param date   [Date] instance for which to receive a formatted date.
     * @return Formatted date, or N/A if the date or format is unavailable.
     */
    fun getFormattedDate(format: String, date: Date?): String {
        return if (date != null) {
            // Unlike getCurrentEasternTime, this never adds a pattern. An unregistered pattern
            // such as "dd.MM" returns "not available".
            dateFormatMap[format]?.format(date) ?: NOT_AVAILABLE
        } else {
            NOT_AVAILABLE
        }
    }

    /**
     * Formats the current date according to Eastern Time.
     *
     * @param format [String] date format; new formats are stored for later use.
     * @return Formatted date in Eastern Time.
     */
    fun getCurrentEasternTime(format: String): String {
        // A pattern already cached from init keeps the device time zone, so a copy set to
        // defaultTimeZone is used for formatting here.
        if (!dateFormatMap.containsKey(format)) {
            val dateFormat = SimpleDateFormat(format, Locale.US)
            dateFormat.setTimeZone(TimeZone.getTimeZone(defaultTimeZone))
            dateFormatMap[format] = dateFormat
        }
        val easternFormat = dateFormatMap[format]?.clone() as? SimpleDateFormat
        easternFormat?.setTimeZone(TimeZone.getTimeZone(defaultTimeZone))
        return getMetadataValue(easternFormat?.format(Date()))
    }

    /**
     * Updates the current page values. Use this method to keep track of page values as they change.
     *
     * @param pageName    [String] representing the page name.
     * @param pageType    [String] representing the page type.
     * @param contextData [HashMap] containing the current context data.
     */
    fun updateCurrentPage(
        pageName: String, pageType: String,
        contextData: HashMap<String, String>
    ) {
        previousPageName = currentPageName
        currentPageName = pageName
        currentPageType = pageType
        // The caller's map is copied, so later changes to it do not alter the stored page context.
        val newPageContextData = HashMap<String, String>()
        newPageContextData.putAll(contextData)
        currentPageContextData = newPageContextData

        // Notify crashes of the current page, to be tagged with any crash events
        AppModule.crashManager.set(CrashlyticsKey.PAGE, currentPageName)
    }

    /**
     * Converts the specified [com.cylara.analytics.AdobeContextData] mapping to standard
     * [String] keys and values, using the string representation of each field as its key.
     *
     * @param input [Map] containing [com.cylara.analytics.AdobeContextData] keys.
     * @return [HashMap] containing the "key.<span>value</span>" mapping.
     */
    fun convertContextDataMapping(input: Map<AdobeContextData, String?>): HashMap<String, String> {
        // Each value goes through getMetadataValue, so null or empty values are sent as "not
        // available".
        val result = HashMap<String, String>()
        for (field in input.keys) {
            result[field.value] = getMetadataValue(input[field])
        }
        return result
    }

    /**
     * Converts the specified [com.cylara.analytics.AdobeContextData] mapping to standard
     * [String] keys and values, using the string representation of each field as its key.
     *
     * @param input [Map] containing [com.cylara.analytics.AdobeContextData] keys.
     * @return [Map] containing the "key.<span>value</span>" mapping.
     */
    fun convertVideoContextDataMapping(input: Map<AdobeContextData, String?>): Map<String, String> {
        // Changes a leading "news." to "video" for every AdobeContextData key
        return input
            .mapKeys { it.key.value.replace("^news.".toRegex(), "video") }
            .mapValues { getMetadataValue(it.value) }
    }

    /**
     * Retrieves the currently authenticated state for the user.
     *
     * @return User's current authentication state.
     */
    val authenticationState: String
        get() = MParticleGlobalData.get(MParticleKey.IDENTITY_AUTH.value)
            ?: IdentityAuthenticationState.UNAUTHENTICATED.value

    /**
     * Returns the currently formatted name for the specified page.
     *
     * @param pageType [com.cylara.analytics.PageType] indicating which page will be tracked.
     * @param params   Optional arguments to append to the page name.
     * @return Formatted page name.
     */
    fun getPageName(
        pageType: PageType?, vararg params: String?
    ): String {
        // Null and empty params are skipped, so no empty segments appear. With pageType T and
        // params ("a", null, "", "b") the result is "<app name>:mobile:T:a:b".
        val stringBuilder = StringBuilder(AppValues.analyticsPageAppName)
        stringBuilder.append(':').append("mobile")
        if (pageType != null) {
            stringBuilder.append(':')
            stringBuilder.append(pageType.value)
        }
        for (arg in params) {
            if (!arg.isNullOrEmpty()) {
                stringBuilder.append(':')
                stringBuilder.append(arg)
            }
        }
        return stringBuilder.toString()
    }

    /**
     * Checks the specified result and sets an N/A value for the tracking result if necessary.
     *
     * @param value Result for tracking.
     * @return Tracked value or N/A.
     */
    fun getMetadataValue(value: String?): String {
        // Empty strings are treated the same as null.
        return if (value.isNullOrEmpty()) {
            NOT_AVAILABLE
        } else {
            value
        }
    }

    /**
     * Returns the app's local affiliate or disabled, if not configured.
     *
     * @return String representing the app's local affiliate.
     */
    val localSource: String
        get() {
            val localNewsManager = AppModule.localNewsManager
            if (localNewsManager != null) {
                // A null affiliate name falls back to "disabled", the same as having no manager.
                localNewsManager.affiliateName?.let {
                    return it
                }
            }
            return GLOBAL
        }

    /**
     * Adds the player name to the Adobe SDK configuration.
     *
     * @param playerName Name of player for tracking.
     */
    fun addPlayerNameConfiguration(playerName: String) {
        // This updates the SDK configuration rather than per-event context data.
        val configuration: MutableMap<String, Any> = mutableMapOf()
        configuration[AdobeContextData.PLAYER_NAME.value] = playerName
        MobileCore.updateConfiguration(configuration)
    }

    /**
     * Provides tracked value for location.
     *
     * @param source Zip code source being tracked.
     * @return String representing a user's location setting.
     */
    fun getLocationStatus(source: LocalNewsManager.ZipCodeSource?): String =
        when (source) {
            // A null or unmatched source reports "disabled".
            LocalNewsManager.ZipCodeSource.LOCATION -> ZIP_CODE_SOURCE_LOCATION
            LocalNewsManager.ZipCodeSource.USER -> ZIP_CODE_SOURCE_USER
            else -> ZIP_CODE_SOURCE_NONE
        }

    val isAudioPlayerActive: Boolean get() {
        // Returns false when no player is assigned or the player has no entry in activeAnalytics.
        return audioAnalytics?.let { activeAnalytics[it] } == true
    }

    val isVideoPlayerActive: Boolean get() {
        return videoAnalytics?.let { activeAnalytics[it] } == true
    }

    /**
     * Keyed by analytics instance. A missing entry counts as inactive.
     */
    val activeAnalytics = HashMap<MediaPlayerAnalytics, Boolean>()

    companion object {
        // GLOBAL and ZIP_CODE_SOURCE_NONE share the value "disabled", so the two cannot be told
        // apart downstream.
        private const val GLOBAL: String = "disabled"
        private const val ZIP_CODE_SOURCE_LOCATION: String = "location"
        private const val ZIP_CODE_SOURCE_NONE: String = "disabled"
        private const val ZIP_CODE_SOURCE_USER: String = "zip"
    }
}
