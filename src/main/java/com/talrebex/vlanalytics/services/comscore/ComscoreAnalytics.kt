/*
 * Adapts the shared analytics interface to Comscore. Events and parameters are renamed through two
 * maps and then handed to a helper object by reflection. initialise must run first and loads the
 * SDK once per instance. track then drops events that have no mapping and parameter keys that have
 * no mapping, and turns every value into a string. The helper class and its instance live in the
 * companion, so all instances share them. Every reflective call catches and logs its exceptions.
 */
package com.talrebex.vlanalytics.services.comscore

import android.app.Application
import android.util.Log

import com.talrebex.vlanalytics.common.Events
import com.talrebex.vlanalytics.common.Parameters
import com.talrebex.vlanalytics.common.UserProperties
import com.talrebex.vlanalytics.services.AnalyticsService
import com.talrebex.vlcomscore.VLComscoreHelper

class ComscoreAnalytics(
    private val context: Application,
    private val publisherId: String,
    private val brandName: String,
    private val isDebug: Boolean
) : AnalyticsService {

    companion object {
        private const val TAG = "ComscoreAnalytics"

        /**
         * Lazy, so the class is resolved at most once per process; it becomes null only if an
         * Exception is thrown here.
         */
        val kComscoreHelperClass by lazy {
            try {
                VLComscoreHelper.javaClass.kotlin
            } catch (e: Exception) {
                Log.w(TAG, "VLComscoreHelper class not found")
                null
            }
        }

        /**
         * Evaluated when the companion is initialised, which forces the lazy lookup above.
         */
        val comscoreHelperObjectInstance = kComscoreHelperClass?.objectInstance
    }

    /**
     * Set before loading, so initialise loads the SDK at most once per instance even if the load
     * fails; destroy never clears it, so a destroyed session is not reloaded by initialise.
     */
    private var isInitialized: Boolean = false

    /**
     * Only keys listed here reach Comscore; track silently drops any other parameter.
     */
    override val parameterName: Map<Parameters, String> = mapOf(
        Parameters.APP_VERSION to "c13",
        Parameters.BRAND to "c3",
        Parameters.PLATFORM to "c4",
        Parameters.NETWORK_PROGRAM_TITLE to "c6",
        Parameters.CONTENT_ID to "ns_st_ci",
        Parameters.EPISODE_NAME to "ns_st_ep",
        Parameters.SHOW_NAME to "ns_st_pr",
        Parameters.SEASON_NUMBER to "ns_st_sn",
        Parameters.EPISODE_NUMBER to "ns_st_en",
        Parameters.CONTENT_LENGTH to "ns_st_cl",
        Parameters.MEDIA_TYPE to "ns_st_ct",
        Parameters.COMSCORE_VIDEO_NETWORK to "ns_st_st",
        Parameters.COMSCORE_VIDEO_SUBCATEGORY_1 to "ns_st_ge",
        Parameters.COMSCORE_VIDEO_PROGRAM to "ns_st_pu",
        Parameters.CONTENT_POSITION to "video_position",
        Parameters.COMSCORE_AIR_DATE to "ns_st_ddt",
        Parameters.COMSCORE_TELECAST_DATE to "ns_st_tdt",
        Parameters.IS_LIVE_CONTENT to "isLiveContent",
        Parameters.AD_ID to "ns_st_ad",
        Parameters.AD_NAME to "ns_st_adn",
        Parameters.AD_POSITION to "ns_st_adp",
        Parameters.AD_LENGTH to "ns_st_cl_ad",
        Parameters.AD_TYPE to "ad_type",
        Parameters.AD_COMPAIGN_ID to "ns_st_amg",
        Parameters.AD_TRACKING_URL to "tracking_url",
        Parameters.AD_CREATIVE_ID to "ns_st_ami",
        Parameters.AD_PLACEMENT_ID to "ns_st_amp",
    )

    /**
     * Doubles as the filter for shouldTrack and track: an event missing here is never sent.
     */
    override val trackingEvents: Map<Events, String> = mapOf(
        Events.COMSCORE_VIDEO_LOAD to "video_load",
        Events.COMSCORE_VIDEO_UNLOAD to "video_unload",
        Events.COMSCORE_PLAY to "play",
        Events.COMSCORE_PAUSE to "pause",
        Events.COMSCORE_SEEK_START to "seek_start",
        Events.COMSCORE_BUFFER_START to "buffer_start",
        Events.COMSCORE_BUFFER_COMPLETE to "buffer_complete",
        Events.COMSCORE_AD_START to "ad_start",
        Events.COMSCORE_AD_COMPLETE to "ad_complete",
        Events.COMSCORE_COMPLETE to "complete",
        Events.COMSCORE_PLAYHEAD_UPDATE to "playhead_update",
    )

    private fun loadComscoreSDK(context: Application, publisherId: String, brandName: String, isDebug: Boolean) {
        try {
            // A null result, from a missing class or member, skips the call without an error.
            val initFunction = kComscoreHelperClass?.members?.find { it.name == "initComscoreSDK" }
            // Arguments are passed by position, so they must match the helper method's order; a
            // mismatch throws and is logged below.
            initFunction?.call(comscoreHelperObjectInstance, context, publisherId, brandName, isDebug)
            Log.d(TAG, "Comscore SDK initialized via reflection")
        } catch (e: Exception) {
            Log.e(TAG, "Error initializing Comscore SDK: ${e.message}", e)
        }
    }

    private fun sendEvent(eventName: String, dataMap: Map<String, Any>) {
        try {
            // dataMap arrives from track already renamed and with string values.
            val sendEventFunction = kComscoreHelperClass?.members?.find { it.name == "sendEvent" }
            sendEventFunction?.call(comscoreHelperObjectInstance, eventName, dataMap)
        } catch (e: Exception) {
            Log.e(TAG, "Error calling sendEvent: ${e.message}", e)
        }
    }

    fun destroy() {
        try {
            val destroyFunction = kComscoreHelperClass?.members?.find { it.name == "destroy" }
            destroyFunction?.call(comscoreHelperObjectInstance)
            Log.d(TAG, "Comscore session destroyed")
        } catch (e: Exception) {
            Log.e(TAG, "Error destroying Comscore: ${e.message}", e)
        }
    }

    override fun initialise() {
        Log.d(TAG, "initialise: Comscore called")
        if(!isInitialized) {
            isInitialized = true
            loadComscoreSDK(context, publisherId, brandName, isDebug)
        }
    }

    override fun track(events: Events, parameters: Map<Parameters, Any>, authToken: String?) {
        try {
            // Returning here leaves track without calling sendEvent for unmapped events.
            val eventName = trackingEvents[events] ?: return
            // Example: {CONTENT_ID to 42, BRAND to "X"} becomes {"ns_st_ci" to "42", "c3" to "X"},
            // and a key absent from parameterName is dropped.
            val dataMap = parameters
                .mapNotNull { (key, value) ->
                    val paramKey = parameterName[key]
                    if (paramKey != null) {
                        paramKey to value.toString()
                    } else {
                        null
                    }
                }
                .toMap()

            Log.d(TAG, "Comscore sendEvent $eventName with params $dataMap")
            sendEvent(eventName, dataMap)
        } catch (e: Exception) {
            Log.e(TAG, "Error sending Comscore event: ${e.message}", e)
        }
    }

    /**
     * This service ignores user properties and token updates, so these three overrides are empty.
     */
    override fun setUser(firebaseUserProperties: Map<UserProperties, String>) {}

    override fun updateFirebaseToken(token: String) {}

    override fun unsetUser(firebaseUserProperties: Map<UserProperties, String>) {}

    /**
     * Agrees with track: true exactly when track would find an event name.
     */
    override fun shouldTrack(events: Events): Boolean {
        return trackingEvents.containsKey(events)
    }
}
