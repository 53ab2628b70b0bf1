/*
 * Sends the app's generic analytics events to the Conviva SDK without a compile-time dependency on
 * it. Every SDK call goes through a helper object found by reflection, so when that class is
 * absent each call only logs and returns. track() is the main path: it keeps the parameters that
 * keysToKeep allows for the event and renames them through parameterName. It then forwards them as
 * a named event, reports a single playback metric, sets the viewer id or hands a player to the
 * helper. CONTENT_PLAY_STARTED also stores a JSON metadata snapshot that getConvivaCastMetaData()
 * returns.
 */
package com.talrebex.vlanalytics.services.conviva

import android.content.Context
import android.util.Log

import com.talrebex.vlanalytics.common.Events
import com.talrebex.vlanalytics.common.Parameters
import com.talrebex.vlanalytics.common.UserProperties
import com.talrebex.vlanalytics.services.AnalyticsService

import kotlin.reflect.KClass

import org.json.JSONObject

/**
 * initialise() uses the constructor values, and track() also copies customerKey and isDebug into
 * the cast metadata it builds.
 */
class ConvivaAnalytic(
    private val context: Context,
    private val customerKey: String,
    private val appName: String,
    private val isDebug: Boolean
) :
    AnalyticsService {
    /**
     * The companion is shared by all instances, so the helper class lookup happens at most once
     * per process.
     */
    companion object {
        const val TAG = "ConvivaAnalytic"

        // Reflection for the Conviva extension
        val kConvivaHelperClass: KClass<*>? by lazy {
            // Class.forName throws when the extension is not packaged. The catch turns that into
            // null, and lazy caches the null too, so later accesses never retry the lookup.
            try {
                Class.forName("com.talrebex.vlconviva.VLConvivaHelper").kotlin
            } catch (e: Exception) {
                Log.w(TAG, "VLConviva extension not found.")
                null
            }
        }
        /**
         * This is evaluated when the companion initialises, which forces the lazy lookup above.
         * objectInstance is non-null only when the helper is a Kotlin object declaration;
         * otherwise every call below passes null as the receiver.
         */
        val convivaHelperObjectInstance: Any? = kConvivaHelperClass?.objectInstance
    }
    /**
     * Only track() writes this, for CONTENT_PLAY_STARTED, and each write replaces the previous
     * value. getConvivaCastMetaData() checks isInitialized first, because reading a lateinit
     * before it is assigned throws.
     */
    lateinit var convivaMetaData : JSONObject

    // Initialises the Conviva SDK through the helper found via reflection
    fun loadComvivaSDK(context: Context, customerKey: String, appName: String, isDebug: Boolean) {
        // members.find returns the first member named initConvivaSDK. call() takes the receiver
        // first and then the arguments in declaration order, so the helper's signature must accept
        // these four values. If the class or member is missing, only the debug log runs. An
        // exception thrown by the call is logged and swallowed.
        val kFunction5 = kConvivaHelperClass?.members?.find { it.name == "initConvivaSDK" }
        Log.d(TAG, "Function $customerKey initConvivaSDK  ${kFunction5}")
        if (kFunction5 != null) {
            try {
                kFunction5.call(convivaHelperObjectInstance, context, customerKey, appName, isDebug)
            } catch (e: Exception) {
                Log.e(TAG, "Error in calling initConvivaSDK via reflection: ${e.message}")
            }
        }
    }

    /**
     * This is public, so a caller can attach a player directly, and track() also reaches it for
     * ATTACH_PLAYER. The player is typed Any, so its type is checked only when call() invokes
     * setPlayer, and a mismatch ends in the catch below.
     */
    fun updatePlayer(player : Any) {
        Log.d(TAG, "Conviva updatePlayer ${player.javaClass.simpleName}")

        val kFunction1 = kConvivaHelperClass?.members?.find { it.name == "setPlayer" }
        if (kFunction1 != null) {
            try {
                kFunction1.call(convivaHelperObjectInstance, player)
            } catch (e: Exception) {
                Log.e(TAG, "Error in calling updatePlayer via reflection: ${e.message}")
            }
        }

    }
    /**
     * Both track() on LOGIN_SUCCESS and setUser() reach this method, so both paths end in the same
     * helper member.
     */
    private fun updateUserId (userId : String) {
        Log.d(TAG, "Conviva updateUserId $userId")

        val kFunction = kConvivaHelperClass?.members?.find { it.name == "updateUserId" }
        if (kFunction != null) {
            try {
                kFunction.call(convivaHelperObjectInstance, userId)
            } catch (e: Exception) {
                Log.e(TAG, "Error in calling updateUserId via reflection: ${e.message}")
            }

        }
    }
    /**
     * data is the filtered and renamed map from track(). Its keys are therefore the string names
     * from parameterName, not Parameters values.
     */
    private fun sendEvent(eventType: String, data: Map<String, Any>?) {
        Log.d(TAG, "Conviva sendEvent $eventType")
        val kFunction3 = kConvivaHelperClass?.members?.find { it.name == "sendEvent" }
        Log.d(TAG, "Function sendEvent  $kFunction3")
        if (kFunction3 != null) {
            try {
                kFunction3.call(convivaHelperObjectInstance, eventType, data)
            } catch (e: Exception) {
                Log.e(TAG, "Error in calling sendEvent via reflection: ${e.message}")
            }
        }

    }
    /**
     * metricType arrives as the enum name, for example "BITRATE", not the Conviva.playback_*
     * string from trackingEvents. The value is passed through with whatever type the caller
     * supplied.
     */
    private fun reportPlaybackMetric(metricType: String, bitrate: Any) {
        Log.d(TAG, "Conviva reportPlaybackMetric $metricType")
        val kFunction2 = kConvivaHelperClass?.members?.find { it.name == "reportPlaybackMetric" }
        if (kFunction2 != null) {
            try {
                kFunction2.call(convivaHelperObjectInstance, metricType, bitrate)
            } catch (e: Exception) {
                Log.e(TAG, "Error in calling reportPlaybackMetric via reflection: ${e.message}")
            }
        }
    }

    /**
     * The only argument passed is the receiver. Like the other wrappers, this does nothing when
     * the helper class or the convivaRelease member is absent.
     */
    fun convivaReleaseSdk() {
        Log.d(TAG, "Conviva convivaReleaseSdk ")
        val kFunction4 = kConvivaHelperClass?.members?.find { it.name == "convivaRelease" }
        Log.d(TAG, "Function convivaReleaseSdk  $kFunction4")
        if (kFunction4 != null) {
            try {
                kFunction4.call(convivaHelperObjectInstance)
            } catch (e: Exception) {
                Log.e(TAG, "Error in calling convivaReleaseSdk via reflection: ${e.message}")
            }
        }
    }


    /**
     * This is an allow-list per event: any parameter not listed is dropped before renaming. Events
     * mapped to an empty list, and any event reaching the else branch, produce an empty payload.
     * For the player and metric events, track() reads what it needs from the unfiltered parameters
     * instead.
     */
    private fun keysToKeep(events: Events): List<Parameters> {
        return when (events) {
            Events.LOGIN_SUCCESS -> {
                listOf(
                    Parameters.UUID,
                    Parameters.USER_ID,

                    )
            }

            // For CONTENT_PLAY_STARTED, this list decides which renamed fields end up in the
            // stored cast metadata.
            Events.CONTENT_PLAY_STARTED, Events.PLAYBACK_ERROR, Events.PLAYBACK_ENDED -> {
                listOf(

                    Parameters.PLAYER_NAME,
                    Parameters.PLAYER_VERSION,
                    Parameters.APP_VERSION,
                    Parameters.USER_ID,
                    Parameters.CONTENT_TITLE,
                    Parameters.CONTENT_DURATION,
                    Parameters.ENCODED_FRAMERATE,
                    Parameters.LIVE_OR_VOD,
                    Parameters.CONTENT_URL,
                    Parameters.NETWORK_TYPE,
                    Parameters.DEVICE_CATEGORY,
                    Parameters.DEVICE_NAME,
                    Parameters.DEVICE_MARKETING_NAME,
                    Parameters.DEVICE_OS_FAMILY,
                    Parameters.CHANNEL,
                    Parameters.CONVIVA_CHANNEL,
                    Parameters.BRAND,
                    Parameters.AFFILIATE,
                    Parameters.CONTENT_TYPE,
                    Parameters.CONTENT_CATEGORY,
                    Parameters.ASSET_PROVIDER_NAME,
                    Parameters.CONTENT_ID,
                    Parameters.SHOW_NAME,
                    Parameters.SEASON_NUMBER,
                    Parameters.EPISODE_NAME,
                    Parameters.EPISODE_NUMBER,
                    Parameters.CONTENT_GENRE,
                    Parameters.CONTENT_GENRES,
                    Parameters.OS_BROWSER,
                    Parameters.OS_BROWSER_VRSION,
                    Parameters.UTM_URL,
                    Parameters.AD_TECHNOLOGY,
                    Parameters.AD_ID,
                    Parameters.AD_SYSTEM,
                    Parameters.AD_POSITION,
                    Parameters.AD_TYPE,
                    Parameters.AD_MEDIA_API_FRAMWORK,
                    Parameters.AD_STICHER_SYSTEM,
                    Parameters.AD_FIRST_SYSTEM,
                    Parameters.AD_FIRST_ID,
                    Parameters.AD_FIRST_CREATIVE_ID,
                    Parameters.AD_CREATIVE_ID,
                    Parameters.AD_CLIENT_SESSION_ID,
                    Parameters.ENCODING_PROFILES,
                    Parameters.SCREEN_RESOLUTION,
                    Parameters.DRM_ENABLED,
                    Parameters.SUBSCRIPTION_TYPE,
                    Parameters.D2C_TYPE,
                    Parameters.CDVR_ENABLED,
                    Parameters.DAI_STREAM,
                    Parameters.AUTH_TOKEN,
                    Parameters.STREAM_TYPE,
                    Parameters.ERROR

                )
            }

            // Ad events keep the ad fields plus a few content fields such as title, URL, duration
            // and the live flag.
            Events.AD_REQUESTED, Events.AD_FAILED, Events.AD_SKIPPED, Events.AD_ENDED, Events.AD_COMPLETE, Events.AD_STARTED -> {
                listOf(
                    Parameters.UUID,
                    Parameters.USER_ID,
                    Parameters.AD_TECHNOLOGY,
                    Parameters.AD_ID,
                    Parameters.AD_SYSTEM,
                    Parameters.AD_POSITION,
                    Parameters.AD_TYPE,
                    Parameters.AD_MEDIA_API_FRAMWORK,
                    Parameters.AD_STICHER_SYSTEM,
                    Parameters.AD_FIRST_SYSTEM,
                    Parameters.AD_FIRST_ID,
                    Parameters.AD_FIRST_CREATIVE_ID,
                    Parameters.AD_CREATIVE_ID,
                    Parameters.AD_CLIENT_SESSION_ID,
                    Parameters.APP_VERSION,
                    Parameters.CONTENT_DURATION,
                    Parameters.CONTENT_TITLE,
                    Parameters.CONTENT_URL,
                    Parameters.LIVE_OR_VOD,
                    Parameters.FRAMEWORK_NAME,
                    Parameters.FRAMEWORK_VERSION
                )
            }

            // Attachment events carry no dimensions; ATTACH_PLAYER takes its player from the
            // unfiltered map in track().
            Events.ATTACH_AD_LOADER,Events.ATTACH_PLAYER -> {
                listOf(

                )
            }
            Events.BITRATE,
            Events.AVG_BITRATE,
            Events.PLAYER_STATE,
            Events.BUFFER_LENGTH,
            Events.SEEK_STARTED,
            Events.SEEK_ENDED,
            Events.PLAY_HEAD_TIME,
            Events.AUDIO_LANGUAGE,
            Events.CLOSED_CAPTIONS_LANGUAGE,
            Events.SUBTITLES_LANGUAGE,
            Events.DROPPED_FRAMES_COUNT-> {
                listOf(

                )
            }
            // This keeps one parameter, but ENCODED_FRAMERATE has no trackingEvents entry and no
            // dedicated branch in track(). Its filtered params are built and logged, then the
            // event falls to the else branch.
            Events.ENCODED_FRAMERATE -> {
                listOf(
                    Parameters.ENCODED_FRAMERATE
                )
            }

            Events.RENDERED_FRAMERATE -> {
                listOf(

                )
            }
            else-> listOf()
        }
    }

    /**
     * This delegates to loadComvivaSDK with the values captured at construction.
     */
    override fun initialise() {
        loadComvivaSDK(context, customerKey, appName, isDebug)
    }

    /**
     * The getter builds a new map on every read, and track() reads it once per kept parameter.
     * Each value is the name the helper receives, so changing a value changes the key that reaches
     * Conviva.
     */
    override val parameterName: Map<Parameters, String>

        get() = mapOf(
            Parameters.UUID to "UUID",
            Parameters.USER_ID to "Conviva.viewerId",
            Parameters.PLAYER_NAME to "Conviva.playerName",
            Parameters.PLAYER_VERSION to "playerVersion",
            Parameters.APP_VERSION to "c3.app.version",

            Parameters.DEFAULT_RESOURCES to "Conviva.defaultResource",
            Parameters.CONTENT_TITLE to "Conviva.assetName",
            Parameters.CONTENT_DURATION to "Conviva.duration",
            Parameters.ENCODED_FRAMERATE to "Conviva.encodedFrameRate",
            Parameters.LIVE_OR_VOD to "Conviva.isLive",
            Parameters.CONTENT_URL to "Conviva.streamUrl",
            Parameters.NETWORK_TYPE to "m3.net.t",
            Parameters.DEVICE_MODEL to "m3.dv.mod",
            Parameters.DEVICE_MANUFACTURER to "m3.dv.mnf",
            Parameters.DEVICE_OS to "m3.dv.os",
            Parameters.DEVICE_OS_VERSION to "m3.dv.osv",
            Parameters.DEVICE_HARDWARE_TYPE to "m3.dv.hwt",
            Parameters.DEVICE_NAME to "m3.dv.n",
            Parameters.DEVICE_CATEGORY to "deviceCategory",
            Parameters.CHANNEL to "c3.cm.channel",
            Parameters.CONVIVA_CHANNEL to "channel",
            Parameters.BRAND to "c3.cm.brand",
            Parameters.AFFILIATE to "c3.cm.affiliate",
            Parameters.DEVICE_MARKETING_NAME to "m3.dv.mrk",
            Parameters.DEVICE_OS_FAMILY to "m3.dv.osf",
            Parameters.CONTENT_TYPE to "c3.cm.contentType",
            Parameters.CONTENT_CATEGORY to "c3.cm.categoryType",
            Parameters.ASSET_PROVIDER_NAME to "c3.cm.name",
            Parameters.CONTENT_ID to "c3.cm.id",
            Parameters.SHOW_NAME to "c3.cm.seriesName",
            Parameters.SEASON_NUMBER to "c3.cm.seasonNumber",
            Parameters.EPISODE_NAME to "c3.cm.showTitle",
            Parameters.EPISODE_NUMBER to "c3.cm.episodeNumber",
            Parameters.CONTENT_GENRE to "c3.cm.genre",
            Parameters.CONTENT_GENRES to "c3.cm.genreList",
            Parameters.OS_BROWSER to "m3.dv.br",
            Parameters.OS_BROWSER_VRSION to "m3.dv.brv",
            Parameters.UTM_URL to "c3.cm.utmTrackingUrl",
            Parameters.AD_TECHNOLOGY to "c3.ad.technology",
            Parameters.AD_ID to "c3.ad.id",
            Parameters.AD_SYSTEM to "c3.ad.system",
            Parameters.AD_POSITION to "c3.ad.position",
            Parameters.AD_TYPE to "c3.ad.isSlate",
            Parameters.AD_MEDIA_API_FRAMWORK to "c3.ad.mediaFileApiFramework",
            Parameters.AD_STICHER_SYSTEM to "c3.ad.adStitcher",
            Parameters.AD_FIRST_SYSTEM to "c3.ad.firstAdSystem",
            Parameters.AD_FIRST_ID to "c3.ad.firstAdId",
            Parameters.AD_FIRST_CREATIVE_ID to "c3.ad.firstCreativeId",
            Parameters.AD_CREATIVE_ID to "c3.ad.creativeId",
            Parameters.AD_CREATIVE_ID to "c3.ad.creativeId",
            Parameters.AD_CLIENT_SESSION_ID to "c3.csid",
            Parameters.ENCODING_PROFILES to "encoding",
            Parameters.SCREEN_RESOLUTION to "screenResolution",
            Parameters.DRM_ENABLED to "DRMEnabled",
            Parameters.SUBSCRIPTION_TYPE to "subscriberType",
            Parameters.D2C_TYPE to "D2CType",
            Parameters.CDVR_ENABLED to "CDVREnabled",
            Parameters.DAI_STREAM to "DAIStream",
            Parameters.AUTH_TOKEN to "authToken",
            Parameters.STREAM_TYPE to "streamType",
            Parameters.INTEGRATION_VERSIOM to "integrationVersion",
            Parameters.PLAYBACK_METRIC_VALUE to "playback-metric-value",
            Parameters.ERROR to "ERROR_MESSAGE",
            Parameters.FRAMEWORK_NAME to "Conviva.framework",
            Parameters.FRAMEWORK_VERSION to "Conviva.frameworkVersion"

        )


    /**
     * This getter also rebuilds the map on each access. Its keys decide shouldTrack(). For
     * forwarded events, the value becomes the eventType passed to sendEvent.
     */
    override val trackingEvents: Map<Events, String>
        get() = mapOf(
            Events.LOGIN_SUCCESS to "login_success",
            Events.CONTENT_PLAY_STARTED to "content_play_started",
            Events.PLAYBACK_ENDED to "playback_ended",
            Events.PLAYBACK_ERROR to "playback_error",
            Events.ATTACH_PLAYER to "attach-player",
            Events.ATTACH_AD_LOADER to "attach-ad-loader",
            Events.BITRATE to "Conviva.playback_bitrate",
            Events.AVG_BITRATE to "Conviva.playback_avg_bitrate",
            Events.PLAYER_STATE to "Conviva.playback_state",
            Events.SEEK_STARTED to "Conviva.playback_seek_started",
            Events.SEEK_ENDED to "Conviva.playback_seek_ended",
            Events.RENDERED_FRAMERATE to "Conviva.playback_frame_rate",
            Events.BUFFER_LENGTH to "Conviva.playback_buffer_length",
            Events.PLAY_HEAD_TIME to "Conviva.playback_head_time",
            Events.AUDIO_LANGUAGE to "Conviva.playback_audio_language",
            Events.CLOSED_CAPTIONS_LANGUAGE to "Conviva.playback_closed_captions_language",
            Events.SUBTITLES_LANGUAGE to "Conviva.playback_subtitles_language",
            Events.DROPPED_FRAMES_COUNT to "Conviva.playback_dropped_frames_count",

            Events.AD_REQUESTED to "Conviva.AdRequested",
            Events.AD_STARTED to "Conviva.AdStart",
            Events.AD_FAILED to "Conviva.AdError",
            Events.AD_SKIPPED to "Conviva.AdSkipped",
            Events.AD_ENDED to "Conviva.AdEnd",
            Events.AD_COMPLETE to "Conviva.AdComplete",

            )

    /**
     * This is true only for events that have a trackingEvents entry. For example,
     * ENCODED_FRAMERATE returns false even though keysToKeep handles it.
     */
    override fun shouldTrack(events: Events): Boolean {
        return trackingEvents.containsKey(events)
    }

    override fun track(events: Events, parameters: Map<Parameters, Any>, authToken: String?) {
        try {
            // Worked example: CONTENT_PLAY_STARTED with CONTENT_TITLE="Film" and VL_PLAYER=player
            // keeps only CONTENT_TITLE. The next step renames it, giving {Conviva.assetName=Film}.
            val updatedDimensions = parameters.filterKeys { it in keysToKeep(events) }

            // Transforming the keys using parameterName mapping
            val params = updatedDimensions.mapNotNull { (key, value) ->
                parameterName[key]?.let { it to value }
            }.toMap()

            Log.d(TAG, "Conviva track ${events.name}  $params")

            //Convert to JSON object to pass to cast device
            if (events.name.equals("CONTENT_PLAY_STARTED", ignoreCase = true)) {
                // Create the metadata object
                val convivaMetaDataObj = JSONObject(params)
                convivaMetaDataObj.put("customerKey", customerKey)
                convivaMetaDataObj.put("debug", isDebug)
                // A fresh wrapper is built each time, so the stored metadata reflects the most
                // recent CONTENT_PLAY_STARTED.
                convivaMetaData  = JSONObject()
                convivaMetaData.put("convivaMetaData",convivaMetaDataObj)
            }

            // Dispatch is separate from the metadata step above, so CONTENT_PLAY_STARTED both
            // updates the cast metadata and is sent as an event.
            when (events) {
                Events.ATTACH_PLAYER -> {
                     // The player is read from the unfiltered parameters, because keysToKeep keeps
                     // nothing for ATTACH_PLAYER and params is empty.
                     val player = parameters[Parameters.VL_PLAYER]
                    if (player != null) {
                        updatePlayer(player)
                    }
                }

                Events.BITRATE,
                Events.AVG_BITRATE,
                Events.PLAYER_STATE,
                Events.BUFFER_LENGTH,
                Events.SEEK_STARTED,
                Events.SEEK_ENDED,
                Events.RENDERED_FRAMERATE,
                Events.PLAY_HEAD_TIME,
                Events.AUDIO_LANGUAGE,
                Events.CLOSED_CAPTIONS_LANGUAGE,
                Events.SUBTITLES_LANGUAGE,
                Events.DROPPED_FRAMES_COUNT-> {
                    // getValue throws when PLAYBACK_METRIC_VALUE is absent; the outer catch then
                    // prints the trace and no metric is reported. The value comes from the
                    // unfiltered map, since keysToKeep keeps nothing for these events.
                    reportPlaybackMetric(events.name, parameters.getValue(Parameters.PLAYBACK_METRIC_VALUE))
                }

                Events.LOGIN_SUCCESS -> {
                     // A missing USER_ID skips the update.
                     val userId = parameters[Parameters.USER_ID]
                    if (userId != null) {
                        // toString() lets a non-String id, such as a number, reach the helper as
                        // text.
                        updateUserId(userId.toString())
                    }
                }

                Events.AD_REQUESTED,
                Events.AD_STARTED,
                Events.AD_FAILED,
                Events.AD_SKIPPED,
                Events.AD_ENDED,
                Events.AD_COMPLETE,
                Events.CONTENT_PLAY_STARTED,
                Events.PLAYBACK_ERROR,
                Events.PLAYBACK_ENDED->    {
                    // getValue cannot throw here, because every event in this branch has an entry
                    // in trackingEvents. The payload is the filtered, renamed params.
                    sendEvent(trackingEvents.getValue(events), params)
                }
                else -> {
                    // other events are not forwarded to Conviva
                }
            }

        } catch (e: Exception) {
            // An Exception thrown while filtering, building metadata or dispatching stops here and
            // does not reach the caller. Failures inside the helper calls are already caught and
            // logged by the wrappers.
            e.printStackTrace()
        }
    }


    /**
     * Only USER_ID is used; the other entries in the map are ignored.
     */
    override fun setUser(userProperties: Map<UserProperties, String>) {
        try {
            // As in track(), a missing USER_ID skips the update.
            userProperties[UserProperties.USER_ID]?.let { updateUserId(it) }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun unsetUser(userProperties: Map<UserProperties, String>) {
    }

    override fun updateFirebaseToken(token: String) {
        Log.d(TAG, "updateFirebaseToken Not yet implemented" )
    }

    /**
     * This returns null until this instance's track() has handled a CONTENT_PLAY_STARTED. After
     * that it returns the same object until the next such event replaces it.
     */
    fun getConvivaCastMetaData(): JSONObject? {
        return if (this::convivaMetaData.isInitialized) convivaMetaData else null
    }



}
