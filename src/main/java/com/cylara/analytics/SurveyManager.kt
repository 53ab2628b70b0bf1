/*
 * Sends in-app survey events and user identity to the Iterate library. Every public tracking call
 * first checks the configured survey ID, which also starts an Iterate preview. When the ID is
 * blank, nothing is sent. Article, front, tab and video views may also send a second event whose
 * name ends with the URL, path or tab, so surveys can target a single page.
 */
package com.cylara.analytics

import android.net.Uri
import androidx.fragment.app.FragmentManager
import com.iteratehq.iterate.Iterate
import com.iteratehq.iterate.model.StringToAnyMap
import com.cylara.config.AppValues
import com.cylara.featureflags.ConfigManager
import com.cylara.features.Features
import com.cylara.instrumentation.NBCLog
import com.cylara.instrumentation.logAndGetFeatureValue
import com.cylara.utils.UserConfigs
import java.util.Locale

object SurveyManager {

    private fun getFormattedHost(url: String?): Any = url?.let { Uri.parse(url).host?.removePrefix("www.") } ?: ""
    /**
     * Joins the trimmed host to the URL path with any leading "//" removed, so the scheme is
     * dropped; a null URL gives an empty string.
     */
    private fun getFormattedUrl(url: String?): Any = getFormattedHost(url).let { host -> url?.let { "$host${Uri.parse(url).path?.removePrefix("//")}" } ?: "" }
    /**
     * The checks run in order, so opting out of tracking wins over device location, and a zip code
     * counts only when neither applies; an empty zip gives an empty string.
     */
    private fun getLocationSharing(): String = when {
        UserConfigs.noTracking -> SurveyEventValue.DISABLED.value
        UserConfigs.deviceLocationOn -> SurveyEventValue.ENABLED_DEVICE.value
        UserConfigs.userZipCode.length > 0 -> SurveyEventValue.ENABLED_ZIP.value
        else -> ""
    }
    /**
     * Returns true when a survey ID is configured.
     *
     * **Important:** This function has a side effect.
     * When called, `Iterate.preview` is invoked with the survey ID.
     * It should not be assumed to be a "pure" function.
     *
     * @return `Boolean` - `true` if a valid survey ID is present; `false` otherwise.
     */
    private fun hasValidSurveyId(): Boolean = ConfigManager.logAndGetFeatureValue(Features.iterateSurveyId)
        .also { surveyId -> NBCLog.d("ITERATE_SURVEY", "iterateSurveyId: $surveyId") }
        .also { surveyId -> if (surveyId.isNotBlank()) Iterate.preview(surveyId) }
        .isNotBlank()

    /**
     * Identity is sent before the empty-named event, so the event goes out with the current
     * location-sharing value.
     */
    fun configure(fragmentManager: FragmentManager) {
        if (hasValidSurveyId()) {
            refreshIdentity()
            Iterate.sendEvent("", fragmentManager)
        }
    }

    // No-op
    fun debug(eventName: String, fragmentManager: FragmentManager, params: Map<String, Any> = emptyMap()) {
    }

    fun refreshIdentity() {
        Iterate.identify(
            StringToAnyMap(
                SurveyEventKey.PLATFORM.value to true,
                SurveyEventKey.APP.value to AppValues.iterateAppName,
                SurveyEventKey.LOCATION_SHARING.value to getLocationSharing(),
            )
        )
    }

    fun trackArticleEvent(fragmentManager: FragmentManager, id: String, url: String?) {
        if (hasValidSurveyId()) {
            // With a null URL the params stay null, and only the plain article event is sent.
            val params = url?.let {
                StringToAnyMap(
                    SurveyEventKey.ID.value to id,
                    SurveyEventKey.HOST.value to getFormattedHost(it),
                    SurveyEventKey.URL.value to getFormattedUrl(it),
                )
            }
            Iterate.sendEvent(SurveyEventName.ARTICLE_VIEW.value, fragmentManager, params)
            if (url != null)
                // url accounted for in this emit's name
                Iterate.sendEvent(SurveyEventName.ARTICLE_VIEW.value + ":" + getFormattedUrl(url), fragmentManager, params)
        }
    }

    fun trackFront(fragmentManager: FragmentManager, path: String) {
        if (hasValidSurveyId()) {
            // The second event drops "curation/mobile/" from the path, so only the rest of the
            // path is added after the colon.
            Iterate.sendEvent(SurveyEventName.FRONT_VIEW.value, fragmentManager)
            // path accounted for in this emit's name
            Iterate.sendEvent(SurveyEventName.FRONT_VIEW.value + ":" + path.replace("curation/mobile/", ""), fragmentManager)
        }
    }

    /**
     * Sends the raw URL, not the trimmed form used by article and video events.
     */
    fun trackNotification(fragmentManager: FragmentManager, url: String?) {
        if (hasValidSurveyId()) {
            val params = url?.let {
                StringToAnyMap(SurveyEventKey.URL.value to it)
            }
            Iterate.sendEvent(SurveyEventName.PUSH_NOTIFICATION_OPEN.value, fragmentManager, params)
        }
    }

    fun trackTabEvent(fragmentManager: FragmentManager, eventName: SurveyTab) {
        if (hasValidSurveyId())
            // tab name already accounted for in the event name
            Iterate.sendEvent(SurveyEventName.TAB_VIEW.value + ":" + eventName.value.lowercase(Locale.US), fragmentManager)
    }

    fun trackVideo(fragmentManager: FragmentManager, eventName: SurveyEventName, id: String, type: SurveyEventValue, url: String?) {
        if (hasValidSurveyId()) {
            // When a URL is given, the URL-named event is sent inside apply, before the plain
            // event, and both events get this same map with the URL key included.
            val params = StringToAnyMap(SurveyEventKey.ID.value to id, SurveyEventKey.TYPE.value to type).apply {
                url?.let {
                    put(SurveyEventKey.URL.value, it)
                    // url accounted for in this emit's name
                    Iterate.sendEvent(eventName.value + ":" + getFormattedUrl(it), fragmentManager, this)
                }
            }
            Iterate.sendEvent(eventName.value, fragmentManager, params)
        }
    }
}
