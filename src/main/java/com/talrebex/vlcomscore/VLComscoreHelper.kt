/*
 * Reports video playback and ad events to the comScore analytics SDK. initComscoreSDK must run
 * first: it registers a publisher configuration, starts Analytics and creates the single
 * StreamingAnalytics instance that sendEvent then drives. Until that happens, every
 * streamingAnalytics call in sendEvent is skipped by the safe call. sendEvent maps each event name
 * to a playback-session notification, building content metadata on "video_load" and ad metadata on
 * "ad_start". The object keeps the last content metadata so "ad_complete" can restore it, and a
 * live flag that decides whether playhead positions are reported; both methods log exceptions
 * instead of throwing them.
 */
package com.talrebex.vlcomscore

import android.app.Application
import android.util.Log
import com.comscore.Analytics
import com.comscore.PublisherConfiguration
import com.comscore.streaming.AdvertisementMetadata
import com.comscore.streaming.ContentMetadata
import com.comscore.streaming.StreamingAnalytics

object VLComscoreHelper {
    /**
     * Null until initComscoreSDK reaches its assignment, so events sent before then still build
     * metadata but reach no session.
     */
    private var streamingAnalytics: StreamingAnalytics? = null
    /**
     * Holds the content metadata from the latest "video_load"; "ad_complete" reapplies it, and
     * "complete" or "video_unload" clears it.
     */
    private var videoMetaData: ContentMetadata? = null
    /**
     * Set on each "video_load". While it is true, every handler skips sending the playhead
     * position.
     */
    private var isLiveContent: Boolean = false
    private const val TAG = "VLComscoreHelper"

    /**
     * Configures and starts comScore. Any exception is only logged, so a failure before the
     * session is created leaves streamingAnalytics null and later events reach no session.
     */
    fun initComscoreSDK(
        context: Application,
        publisherId: String,
        brandName: String,
        isDebug: Boolean
    ){
        try {
            val sdkLabels: Map<String, String> =
                mapOf("cs_ucfr" to "")
            // linkedMapOf keeps these labels in insertion order. They go to the global
            // configuration as start labels, not into the publisher configuration; ns_ap_env
            // becomes "debug" or "prod" from isDebug.
            val additionalLabels: Map<String,String> =
                linkedMapOf(
                    "ns_ap_an" to brandName,
                    "c2" to publisherId,
                    "c3" to brandName,
                    "c4" to "Android",
                    "ns_ap_env" to if (isDebug) "debug" else "prod",
                )
            val publisherConfiguration =
                PublisherConfiguration.Builder()
                    .publisherId(publisherId)
                    .persistentLabels(sdkLabels)
                    .build()
            // The client and start labels are added to the global configuration before
            // Analytics.start is called below.
            val publisherConfigurationList = Analytics.getConfiguration()
            publisherConfigurationList.addClient(publisherConfiguration)
            publisherConfigurationList.addStartLabels(additionalLabels)
            Analytics.start(context)
            // Created only after start returns, so if start throws, this stays null.
            streamingAnalytics = StreamingAnalytics()
            Log.d(TAG, "Comscore SDK initialized")
        } catch (e: Exception) {
            Log.e(TAG, "Comscore init failed: ${e.message}", e)
        }
    }

    /**
     * Handles one player event. Values are read through toString, so numbers and strings both
     * work; a name that matches no branch is only logged.
     */
    fun sendEvent(eventName: String, eventData: Map<String, Any>) {
        try {
            when (eventName) {
                "video_load" -> {
                    // Converts seconds to milliseconds, truncating first: "125.7" becomes 125 and
                    // then 125000. A missing or non-numeric value gives 0.
                    val mediaLengthMs =
                        (eventData["ns_st_cl"]?.toString()?.toDoubleOrNull()?.toLong() ?: 0L) * 1000L
                    // Matching ignores case, so "Live" gives 113. A missing value or any other
                    // string gives 112.
                    val contentType = eventData["ns_st_ct"]?.toString() ?: "long_form"
                    // Comscore content media types: 111 short form, 112 long form, 113 live
                    val mediaType = when (contentType.lowercase()) {
                        "short_form" -> 111
                        "live" -> 113
                        else -> 112
                    }

                    // A missing field falls back to "*null", "", "0" or "Android", depending on
                    // the field.
                    val contentMetadata = ContentMetadata.Builder()
                        .mediaType(mediaType)
                        .uniqueId(eventData["ns_st_ci"]?.toString() ?: "0")
                        .length(mediaLengthMs)
                        .dictionaryClassificationC3(eventData["c3"]?.toString() ?: "*null")
                        .dictionaryClassificationC4(eventData["c4"]?.toString() ?: "Android")
                        .dictionaryClassificationC6(eventData["c6"]?.toString() ?: "*null")
                        .stationTitle(eventData["ns_st_st"]?.toString() ?: "*null")
                        .publisherName(eventData["ns_st_pu"]?.toString() ?: "*null")
                        .programTitle(eventData["ns_st_pr"]?.toString() ?: "")
                        .episodeTitle(eventData["ns_st_ep"]?.toString() ?: "")
                        .genreName(eventData["ns_st_ge"]?.toString() ?: "")
                        .episodeSeasonNumber(eventData["ns_st_sn"]?.toString() ?: "")
                        .episodeNumber(eventData["ns_st_en"]?.toString() ?: "")
                        .customLabels(
                            mapOf(
                                "ns_st_ddt" to (eventData["ns_st_ddt"]?.toString() ?: "*null"),
                                "ns_st_tdt" to (eventData["ns_st_tdt"]?.toString() ?: "*null"),
                                "ns_st_ia" to (eventData["ns_st_ia"]?.toString() ?: "0")
                            )
                        ).build()
                    videoMetaData = contentMetadata
                    // There is no safe call here, so a missing key becomes "null" and reads as
                    // false. Only a value whose text is exactly "true" marks the content as live.
                    isLiveContent = eventData["isLiveContent"].toString() == "true"
                    // Each load opens a new session and sets its metadata before any play
                    // notification.
                    streamingAnalytics?.createPlaybackSession()
                    streamingAnalytics?.setMetadata(contentMetadata)

                    // For on-demand content, the start position is set before notifyPlay. Live
                    // content skips it.
                    if (!isLiveContent) {
                        val position = eventData["video_position"]?.toString()?.toDoubleOrNull()?.toLong() ?: 0L
                        streamingAnalytics?.startFromPosition(position * 1000L)
                    }
                    streamingAnalytics?.notifyPlay()
                }

                "buffer_start" -> {
                    // The same pattern repeats in every handler: "video_position" in seconds is
                    // truncated and multiplied by 1000, so 42.9 becomes 42000 ms, and a missing
                    // value gives 0.
                    if(!isLiveContent) {
                        val position = eventData["video_position"]?.toString()?.toDoubleOrNull()?.toLong() ?: 0L
                        streamingAnalytics?.startFromPosition(position * 1000L)
                    }
                    streamingAnalytics?.notifyBufferStart()
                }
                "buffer_complete" -> {
                    if(!isLiveContent){
                        val position = eventData["video_position"]?.toString()?.toDoubleOrNull()?.toLong() ?: 0L
                        streamingAnalytics?.startFromPosition(position*1000L)
                    }
                    streamingAnalytics?.notifyBufferStop()
                }

                "seek_start" -> {
                    if(!isLiveContent){
                        val position = eventData["video_position"]?.toString()?.toDoubleOrNull()?.toLong() ?: 0L
                        streamingAnalytics?.startFromPosition(position*1000L)
                    }
                    streamingAnalytics?.notifySeekStart()
                }
                "ad_start" -> {
                    // The ad id defaults to "0". Its length is given in seconds and converted the
                    // same way, so "30" becomes 30000 ms.
                    val adId = eventData["ns_st_ad"]?.toString() ?: "0"
                    val adDuration = eventData["ns_st_cl_ad"]?.toString()?.toDoubleOrNull()?.toLong() ?: 0L
                    val adLength = adDuration * 1000L

                    val relatedContentMetadata = ContentMetadata.Builder()
                        .programTitle(eventData["ns_st_pr"]?.toString() ?: "*null")
                        .stationTitle(eventData["ns_st_st"]?.toString() ?: "*null")
                        .build()

                    // Unlike the content type, this match is case-sensitive. A missing ad_type
                    // counts as "midroll" (212), while an unrecognized value such as "preroll"
                    // falls through to 211.
                    val adType = eventData["ad_type"]?.toString() ?: "midroll"
                    // Comscore ad media types: 211 pre-roll, 212 mid-roll, 213 post-roll, 221 live
                    val adMediaType = when (adType) {
                        "live" -> 221
                        "midroll" -> 212
                        "postroll" -> 213
                        else -> 211
                    }

                    // The optional fields below are set only when their key is present; a key
                    // mapped to null counts as absent.
                    val advertisementBuilder = AdvertisementMetadata.Builder()
                        .mediaType(adMediaType)
                        .uniqueId(adId)
                        .length(adLength)
                        .relatedContentMetadata(relatedContentMetadata)

                    // Optional fields
                    eventData["ns_st_amg"]?.toString()?.let {
                        advertisementBuilder.serverCampaignId(it)
                    }
                    eventData["ns_st_amp"]?.toString()?.let {
                        advertisementBuilder.placementId(it)
                    }
                    eventData["ns_st_ami"]?.toString()?.let {
                        advertisementBuilder.title(it)
                    }
                    eventData["tracking_url"]?.toString()?.let {
                        // The tracking URL is sent as the custom label cs_ad_tu.
                        advertisementBuilder.customLabels(mapOf("cs_ad_tu" to it))
                    }

                    val advMetadata = advertisementBuilder.build()
                    if(!isLiveContent) {
                        val position = eventData["video_position"]?.toString()?.toDoubleOrNull()?.toLong() ?: 0L
                        streamingAnalytics?.startFromPosition(position * 1000L)
                    }
                    // Ad metadata replaces the content metadata in the session until "ad_complete"
                    // restores it.
                    streamingAnalytics?.setMetadata(advMetadata)
                    streamingAnalytics?.notifyPlay()
                }
                "ad_complete" -> {
                    // Return to content metadata after ad
                    streamingAnalytics?.setMetadata(videoMetaData)
                }
                "playhead_update" -> {
                    // This only refreshes the position and sends no state notification.
                    if(!isLiveContent) {
                        val position = eventData["video_position"]?.toString()?.toDoubleOrNull()?.toLong() ?: 0L
                        streamingAnalytics?.startFromPosition(position * 1000L)
                    }
                }
                "play" -> {
                    if(!isLiveContent){
                        val position = eventData["video_position"]?.toString()?.toDoubleOrNull()?.toLong() ?: 0L
                        streamingAnalytics?.startFromPosition(position*1000L)
                    }
                    streamingAnalytics?.notifyPlay()
                }

                "pause" -> {
                    if(!isLiveContent){
                        val position = eventData["video_position"]?.toString()?.toDoubleOrNull()?.toLong() ?: 0L
                        streamingAnalytics?.startFromPosition(position*1000L)
                    }
                    streamingAnalytics?.notifyPause()
                }

                "complete" -> {
                    // Ends the tracked playback and drops the stored content metadata.
                    // isLiveContent keeps its value until the next "video_load".
                    streamingAnalytics?.notifyEnd()
                    videoMetaData = null
                }

                "video_unload" -> {
                    // Handled exactly like "complete".
                    streamingAnalytics?.notifyEnd()
                    videoMetaData = null
                }
                else -> {
                    Log.d(TAG, "Unhandled Comscore event: $eventName")
                }
            }

        } catch (e: Exception) {
            // An exception from parsing or from the SDK stops only the remaining steps of this
            // event; the stored state stays as it was at that point.
            Log.e(TAG, "Error handling Comscore event: ${e.message}", e)
        }
    }
}
