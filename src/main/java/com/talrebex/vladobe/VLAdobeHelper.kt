/*
 * Bridges a video player's named events to the Adobe Mobile SDK. One call sets up the SDK core,
 * its Lifecycle, Media, Analytics and Identity extensions, the privacy status and a single media
 * tracker. Later, sendEvent turns an event name and a loosely typed data map into strings,
 * metadata maps and media, ad, chapter or state objects, and hands them to the tracker held in the
 * object's one mutable field; on video load it also pushes selected analytics settings from the
 * same map into the SDK configuration through buildAdobeAnalyticsConfig. initAdobeSDK has to run
 * before any tracker event, because until then, and again after destroy, the tracker is null and
 * those events are dropped. Generic actions and screen states go straight to the SDK core and do
 * not use the tracker.
 */
package com.talrebex.vladobe

import android.app.Application
import android.util.Log
import com.adobe.marketing.mobile.AdobeCallbackWithError
import com.adobe.marketing.mobile.AdobeError
import com.adobe.marketing.mobile.Analytics
import com.adobe.marketing.mobile.Identity
import com.adobe.marketing.mobile.Lifecycle
import com.adobe.marketing.mobile.LoggingMode
import com.adobe.marketing.mobile.Media
import com.adobe.marketing.mobile.MediaTracker
import com.adobe.marketing.mobile.MobileCore
import com.adobe.marketing.mobile.MobilePrivacyStatus

/**
 * Declared as a Kotlin object, so there is one instance per process and every caller shares the
 * same tracker and the same SDK setup.
 */
object VLAdobeHelper {
    /**
     * The one media tracker used by every sendEvent branch. It is null before initAdobeSDK and
     * after destroy, and every use goes through ?., so events sent while it is null are skipped
     * without any error.
     */
    private var mediaTracker: MediaTracker? = null
    /**
     * Tag for this helper's own log lines; sendEvent also writes some video_load values under a
     * second tag.
     */
    private const val LOG_TAG = "VLAdobeHelper"


    /**
     * Builds Adobe Analytics configuration from event data map.
     * Returns a map with media and analytics configuration keys that are present in the eventData.
     *
     * @param eventData Map containing configuration data
     * @return map with Adobe Analytics configuration keys and values (only includes keys that exist in eventData)
     */
    fun buildAdobeAnalyticsConfig(eventData: Map<String, Any?>): Map<String, Any> {
        // LinkedHashMap keeps insertion order, so the result lists keys in the order the checks
        // below run, not in the order of eventData. Example: {analytics.batchLimit: 5,
        // analytics.reportSuite: "abc"} yields {analytics.rsids: "abc", analytics.batchLimit:
        // "5"}.
        val config = LinkedHashMap<String, Any>()
        
        // Map eventData keys to Adobe SDK keys and add to config if they exist and are not empty
        eventData["analytics.reportSuite"]?.toString()?.takeIf { it.isNotEmpty() }?.let {
            // The key is renamed on the way out: a report suite given as analytics.reportSuite is
            // stored under analytics.rsids.
            config["analytics.rsids"] = it
        }
        eventData["analytics.trackingServer"]?.toString()?.takeIf { it.isNotEmpty() }?.let {
            // Also renamed: analytics.trackingServer becomes analytics.server.
            config["analytics.server"] = it
        }
        eventData["analytics.batchLimit"]?.toString()?.takeIf { it.isNotEmpty() }?.let {
            // Values are stored as strings whatever their input type, so a numeric limit of 50
            // arrives in the config as "50".
            config["analytics.batchLimit"] = it
        }
        eventData["analytics.visitorId"]?.toString()?.takeIf { it.isNotEmpty() }?.let {
            // The input key has a capital I (visitorId) and the output key is all lower case. The
            // metadata maps in sendEvent read the lower-case spelling analytics.visitorid straight
            // from eventData instead.
            config["analytics.visitorid"] = it
        }
        eventData["analytics.offlineEnabled"]?.toString()?.takeIf { it.isNotEmpty() }?.let {
            // Boolean inputs also become text here, so true is stored as "true".
            config["analytics.offlineEnabled"] = it
        }
        eventData["analytics.backdatePreviousSessionInfo"]?.toString()?.takeIf { it.isNotEmpty() }?.let {
            config["analytics.backdatePreviousSessionInfo"] = it
        }
        eventData["analytics.aamForwardingEnabled"]?.toString()?.takeIf { it.isNotEmpty() }?.let {
            config["analytics.aamForwardingEnabled"] = it
        }
        // Besides empty text, N/A in any letter case is dropped, so "n/a" leaves media.playerName
        // out of the config. The metadata maps in sendEvent still copy whatever player name is
        // given.
        eventData["media.playerName"]?.toString()?.takeIf { it.isNotEmpty() && !it.equals("N/A", ignoreCase = true) }?.let {
            config["media.playerName"] = it
        }
        eventData["media.channel"]?.toString()?.takeIf { it.isNotEmpty() }?.let {
            config["media.channel"] = it
        }
        eventData["media.appVersion"]?.toString()?.takeIf { it.isNotEmpty() }?.let {
            config["media.appVersion"] = it
        }
        eventData["visitor.marketingCloudOrgId"]?.toString()?.takeIf { it.isNotEmpty() }?.let {
            config["visitor.marketingCloudOrgId"] = it
        }
        eventData["visitor.marketingCloudUserId"]?.toString()?.takeIf { it.isNotEmpty() }?.let {
            config["visitor.marketingCloudUserId"] = it
        }
        
        // The map is empty when no recognized key holds a non-empty value, and sendEvent then
        // skips updateConfiguration.
        return config
    }

    /**
     * Sets up the SDK in a fixed order: application, log level, app ID, privacy, extension
     * registration, then tracker creation. environmentId is passed unchanged to
     * configureWithAppID, and mobilePrivacyStatus true opts in while false opts out. Calling it
     * again repeats every step and assigns a fresh tracker over the old reference without ending
     * that tracker's session.
     */
    fun initAdobeSDK(context: Application, environmentId: String, mobilePrivacyStatus: Boolean, isDebug: Boolean) {
        // The application is handed to the core first, before any other MobileCore call below.
        MobileCore.setApplication(context)

        // Debug builds log at DEBUG level; all other builds log only at ERROR level.
        if (isDebug) {
            MobileCore.setLogLevel(LoggingMode.DEBUG)
        } else {
            MobileCore.setLogLevel(LoggingMode.ERROR)
        }

        MobileCore.configureWithAppID(environmentId)
        // All four extensions are registered together in the single registerExtensions call below.
        val extensions = listOf(
            Lifecycle.EXTENSION,
            Media.EXTENSION,
            Analytics.EXTENSION,
            Identity.EXTENSION
        )

        // The privacy status is set before the extensions are registered. A when on a Boolean
        // covers both values, so it needs no else branch.
        when (mobilePrivacyStatus) {
            true -> MobileCore.setPrivacyStatus(MobilePrivacyStatus.OPT_IN)
            false -> MobileCore.setPrivacyStatus(MobilePrivacyStatus.OPT_OUT)
        }

        // Registration reports back through this callback. Success does nothing, and a failure
        // only writes the error name to the log, so initAdobeSDK returns normally either way.
        MobileCore.registerExtensions(extensions, object : AdobeCallbackWithError<Any?> {
            override fun call(o: Any?) {

            }

            override fun fail(adobeError: AdobeError) {
                Log.e(LOG_TAG, adobeError.errorName)
            }
        })

        // Pass config.channel when creating the tracker
        val trackerConfig = mutableMapOf<String, Any>("config.channel" to "On-Domain")
        // Created right after registration is requested, without waiting for its callback. The
        // reference is kept for sendEvent and destroy.
        mediaTracker = Media.createTracker(trackerConfig)

    }

    /**
     * Ends the current media session and drops the tracker. A second call, or a call before
     * initAdobeSDK, finds null and does nothing. After it, sendEvent's tracker calls are skipped
     * until initAdobeSDK runs again.
     */
    fun destroy() {
        mediaTracker?.let {
            mediaTracker?.trackSessionEnd()
            mediaTracker = null
        }
    }

    /**
     * Dispatches a player event name to the matching tracker call and reads its inputs from
     * eventData. Every value is read with toString, and missing keys fall back to empty text, 0L
     * or 0.0, so absent data never stops an event from being sent. Unknown names are only logged.
     */
    fun sendEvent(eventName: String, eventData: Map<String, Any?>) {
        // Wraps the whole dispatch, so an exception from the SDK or from a conversion is caught at
        // the bottom instead of reaching the caller.
        try {
            when (eventName) {
                "video_load" -> {
                    Log.d(LOG_TAG, "Video loaded.")
                    // Writes four incoming values to the log under a second tag before any
                    // tracking happens; missing values print as empty.
                    Log.d("MyPlayerListener", "domainn ${eventData["videodomain"]?.toString() ?: ""}")
                    Log.d("MyPlayerListener", "league ${eventData["videoleague"]?.toString() ?: ""}")
                    Log.d("MyPlayerListener", "media.id ${eventData["media.network"]?.toString() ?: ""}")
                    Log.d("MyPlayerListener", "analytics.visitorid ${eventData["analytics.visitorid"]?.toString() ?: ""}")
                    // Session metadata. Most entries copy eventData under the same key, some are
                    // renamed (tve.season becomes videoseason, tve.airdate becomes videoairdate),
                    // and a few are fixed (videoplayerurl, videosport and videosponsor as N/A,
                    // videocrossdevice as F). The same key set is rebuilt for ad_start and
                    // chapter_start, so a key change here needs the same change in both places.
                    val videoMetadata = hashMapOf(
                        "isUserLoggedIn" to (eventData["isUserLoggedIn"]?.toString() ?: ""),
                        "media.playerName" to (eventData["media.playerName"]?.toString() ?: ""),
                        "media.sdkVersion" to (eventData["media.sdkVersion"]?.toString() ?: ""),
                        "media.assetId" to (eventData["media.assetId"]?.toString() ?: ""),
                        "videoseason" to (eventData["tve.season"]?.toString() ?: ""),
                        "videoepnumber" to (eventData["tve.epnumber"]?.toString() ?: ""),
                        "videomvpd" to (eventData["tve.passmvpd"]?.toString() ?: ""),
                        "ovp" to (eventData["ovp"]?.toString() ?: ""),
                        "publisher" to (eventData["publisher"]?.toString() ?: ""),
                        "videoapp" to (eventData["videoapp"]?.toString() ?: ""),
                        "appVersion" to (eventData["appVersion"]?.toString() ?: ""),
                        "playerVersion" to (eventData["playerVersion"]?.toString() ?: ""),
                        "videoplatform" to (eventData["videoplatform"]?.toString() ?: ""),
                        "videoguid" to (eventData["videoguid"]?.toString() ?: ""),
                        "videoprogram" to (eventData["videoprogram"]?.toString() ?: ""),
                        "videosubcat1" to (eventData["videosubcat1"]?.toString() ?: ""),
                        "videosubcat2" to (eventData["videosubcat2"]?.toString() ?: ""),
                        "videotitle" to (eventData["videotitle"]?.toString() ?: ""),
                        "videoinitiate" to (eventData["videoinitiate"]?.toString() ?: ""),
                        "videodate" to (eventData["tve.date"]?.toString() ?: ""),
                        "videoday" to (eventData["tve.day"]?.toString() ?: ""),
                        "videohour" to (eventData["tve.hour"]?.toString() ?: ""),
                        "videominute" to (eventData["tve.minute"]?.toString() ?: ""),
                        "videostatus" to (eventData["videostatus"]?.toString() ?: ""),
                        "videoplayerurl" to "N/A",
                        "videodomain" to (eventData["videodomain"]?.toString() ?: ""),
                        "videocallsign" to (eventData["videocallsign"]?.toString() ?: ""),
                        "videotmsid" to (eventData["videotmsid"]?.toString() ?: ""),
                        "videocliptype" to (eventData["videocliptype"]?.toString() ?: ""),
                        "videoscreen" to (eventData["videoscreen"]?.toString() ?: ""),
                        "videosport" to "N/A",
                        "videoleague" to (eventData["videoleague"]?.toString() ?: ""),
                        "media.network" to (eventData["media.network"]?.toString() ?: ""),
                        "analytics.visitorid" to (eventData["analytics.visitorid"]?.toString() ?: ""),
                        "videobroadcast" to (eventData["videobroadcast"]?.toString() ?: ""),
                        "videodaypart" to (eventData["videodaypart"]?.toString() ?: ""),
                        "videoplayertech" to (eventData["videoplayertech"]?.toString() ?: ""),
                        "videocastsource" to (eventData["videocastsource"]?.toString() ?: ""),
                        "videocrossdevice" to "F",
                        "videolanguage" to (eventData["videolanguage"]?.toString() ?: ""),
                        "videopassguid" to (eventData["videopassguid"]?.toString() ?: ""),
                        "videorequestorid" to (eventData["videorequestorid"]?.toString() ?: ""),
                        "videoresearchtitle" to (eventData["videoresearchtitle"]?.toString() ?: ""),
                        "videosponsor" to "N/A",
                        "videoairdate" to (eventData["tve.airdate"]?.toString() ?: ""),
                        "videonetwork" to (eventData["videonetwork"]?.toString() ?: "")
                    )

                    // Build Adobe SDK config from event data map (only includes keys that exist)
                    val adobeConfig = buildAdobeAnalyticsConfig(eventData)

                    // Only a non-empty config is pushed. The push comes before trackSessionStart,
                    // so the settings taken from this event reach the SDK ahead of the session
                    // start.
                    if (adobeConfig.isNotEmpty()) {
                        MobileCore.updateConfiguration(adobeConfig)
                    }

                    // hashMapOf returns a mutable HashMap, which lets these two keys be added
                    // after the literal. A missing episode title or show is stored as empty text.
                    videoMetadata["a.media.episode"] = eventData["tve.episodetitle"]?.toString() ?: ""
                    videoMetadata["a.media.show"] = eventData["media.show"]?.toString() ?: ""

                    // Convert Any? to proper types for MediaObject
                    val streamType = eventData["tve.videocontent"].toString()
                    // The streamType line above calls toString without ?., so a missing
                    // tve.videocontent becomes the text "null". The media type is lowercased
                    // before matching: "Audio" gives Audio, while "video", an absent key (read as
                    // "null") or any other text gives Video.
                    val mediaType = eventData["media.streamType"].toString().lowercase()
                    val mediaTypeEnum = when (mediaType) {
                        "video" -> Media.MediaType.Video
                        "audio" -> Media.MediaType.Audio
                        else -> Media.MediaType.Video // default to Video
                    }

                    // Name and ID default to empty text. tve.length is parsed as a number, so
                    // "1800" gives 1800.0, and a missing or non-numeric value such as "30m" gives
                    // 0.0.
                    val media = Media.createMediaObject(
                        eventData["media.name"]?.toString() ?: "",
                        eventData["tve.videoid"]?.toString() ?: "",
                        eventData["tve.length"]?.toString()?.toDoubleOrNull()?:0.0,
                        streamType,
                        mediaTypeEnum,
                    )

                    // Starts the session with the media object and the metadata. Nothing is sent
                    // if the tracker is null, although the configuration update above has already
                    // happened.
                    mediaTracker?.trackSessionStart(media, videoMetadata)
                }

                "video_unload" -> {
                    Log.d(LOG_TAG, "Video unloaded.")
                    // Ends the session but keeps the tracker, unlike destroy, so a later
                    // video_load can start a new session on the same tracker.
                    mediaTracker?.trackSessionEnd()
                }

                "ad_break_start" -> {
                    Log.d(LOG_TAG, "Ad break started.")
                    // The pod position is parsed as a whole number: "2" gives 2, while "2.0",
                    // other text or a missing value gives 0. The start second is parsed as a
                    // double and falls back to 0.0.
                    val adBreak = Media.createAdBreakObject(
                        eventData["media.ad.name"]?.toString() ?: "",
                        eventData["media.ad.podPosition"]?.toString()?.toLongOrNull() ?: 0L,
                        eventData["media.ad.podSecond"]?.toString()?.toDoubleOrNull() ?: 0.0
                    )
                    // The ad break is sent with no extra metadata.
                    mediaTracker?.trackEvent(Media.Event.AdBreakStart, adBreak, null)
                }

                "ad_break_complete" -> {
                    Log.d(LOG_TAG, "Ad break completed.")
                    // Completion events in this method pass neither an object nor metadata.
                    mediaTracker?.trackEvent(Media.Event.AdBreakComplete, null, null)
                }

                "ad_start" -> {
                    Log.d(LOG_TAG, "Ad started.")
                    // Ad metadata holds the same session keys as video_load plus the advertiser,
                    // creative and resolver, with media.ad.creativeName fixed to N/A. It lacks the
                    // episode and show entries that video_load adds.
                    val adMetadata = hashMapOf(
                        "a.media.ad.advertiser" to (eventData["media.ad.advertiser"]?.toString() ?: ""),
                        "a.media.ad.creative" to (eventData["media.ad.creativeId"]?.toString() ?: ""),
                        "resolver" to (eventData["resolver"]?.toString() ?: ""),
                        "media.ad.creativeName" to "N/A",
                        "isUserLoggedIn" to (eventData["isUserLoggedIn"]?.toString() ?: ""),
                        "media.playerName" to (eventData["media.playerName"]?.toString() ?: ""),
                        "media.sdkVersion" to (eventData["media.sdkVersion"]?.toString() ?: ""),
                        "media.assetId" to (eventData["media.assetId"]?.toString() ?: ""),
                        "videoseason" to (eventData["tve.season"]?.toString() ?: ""),
                        "videoepnumber" to (eventData["tve.epnumber"]?.toString() ?: ""),
                        "videomvpd" to (eventData["tve.passmvpd"]?.toString() ?: ""),
                        "ovp" to (eventData["ovp"]?.toString() ?: ""),
                        "publisher" to (eventData["publisher"]?.toString() ?: ""),
                        "videoapp" to (eventData["videoapp"]?.toString() ?: ""),
                        "appVersion" to (eventData["appVersion"]?.toString() ?: ""),
                        "playerVersion" to (eventData["playerVersion"]?.toString() ?: ""),
                        "videoplatform" to (eventData["videoplatform"]?.toString() ?: ""),
                        "videoguid" to (eventData["videoguid"]?.toString() ?: ""),
                        "videoprogram" to (eventData["videoprogram"]?.toString() ?: ""),
                        "videosubcat1" to (eventData["videosubcat1"]?.toString() ?: ""),
                        "videosubcat2" to (eventData["videosubcat2"]?.toString() ?: ""),
                        "videotitle" to (eventData["videotitle"]?.toString() ?: ""),
                        "videoinitiate" to (eventData["videoinitiate"]?.toString() ?: ""),
                        "videodate" to (eventData["tve.date"]?.toString() ?: ""),
                        "videoday" to (eventData["tve.day"]?.toString() ?: ""),
                        "videohour" to (eventData["tve.hour"]?.toString() ?: ""),
                        "videominute" to (eventData["tve.minute"]?.toString() ?: ""),
                        "videostatus" to (eventData["videostatus"]?.toString() ?: ""),
                        "videoplayerurl" to "N/A",
                        "videodomain" to (eventData["videodomain"]?.toString() ?: ""),
                        "videocallsign" to (eventData["videocallsign"]?.toString() ?: ""),
                        "videotmsid" to (eventData["videotmsid"]?.toString() ?: ""),
                        "videocliptype" to (eventData["videocliptype"]?.toString() ?: ""),
                        "videoscreen" to (eventData["videoscreen"]?.toString() ?: ""),
                        "videosport" to "N/A",
                        "videoleague" to (eventData["videoleague"]?.toString() ?: ""),
                        "media.network" to (eventData["media.network"]?.toString() ?: ""),
                        "analytics.visitorid" to (eventData["analytics.visitorid"]?.toString() ?: ""),
                        "videobroadcast" to (eventData["videobroadcast"]?.toString() ?: ""),
                        "videodaypart" to (eventData["videodaypart"]?.toString() ?: ""),
                        "videoplayertech" to (eventData["videoplayertech"]?.toString() ?: ""),
                        "videocastsource" to (eventData["videocastsource"]?.toString() ?: ""),
                        "videocrossdevice" to "F",
                        "videolanguage" to (eventData["videolanguage"]?.toString() ?: ""),
                        "videopassguid" to (eventData["videopassguid"]?.toString() ?: ""),
                        "videorequestorid" to (eventData["videorequestorid"]?.toString() ?: ""),
                        "videoresearchtitle" to (eventData["videoresearchtitle"]?.toString() ?: ""),
                        "videosponsor" to "N/A",
                        "videoairdate" to (eventData["tve.airdate"]?.toString() ?: ""),
                        "videonetwork" to (eventData["videonetwork"]?.toString() ?: "")
                    )

                    // Convert Any? to proper types for AdObject
                    val ad = Media.createAdObject(
                        eventData["media.ad.name"]?.toString() ?: "",
                        eventData["media.ad.id"]?.toString() ?: "",
                        eventData["ad.position"]?.toString()?.toLongOrNull() ?: 0L,
                        eventData["media.ad.length"]?.toString()?.toDoubleOrNull() ?: 0.0
                    )
                    // The ad position comes from ad.position rather than a media.ad key and is
                    // parsed like the pod position, so "1" gives 1 and "1.5" gives 0. An ad length
                    // of "15" gives 15.0.
                    mediaTracker?.trackEvent(Media.Event.AdStart, ad, adMetadata)
                }

                "ad_complete" -> {
                    Log.d(LOG_TAG, "Ad completed.")
                    mediaTracker?.trackEvent(Media.Event.AdComplete, null, null)
                }

                "chapter_start" -> {
                    Log.d(LOG_TAG, "Chapter started.")
                    // Chapter metadata repeats the video_load key set, without the episode and
                    // show entries.
                    val chapterMetadata = hashMapOf(
                        "isUserLoggedIn" to (eventData["isUserLoggedIn"]?.toString() ?: ""),
                        "media.playerName" to (eventData["media.playerName"]?.toString() ?: ""),
                        "media.sdkVersion" to (eventData["media.sdkVersion"]?.toString() ?: ""),
                        "media.assetId" to (eventData["media.assetId"]?.toString() ?: ""),
                        "videoseason" to (eventData["tve.season"]?.toString() ?: ""),
                        "videoepnumber" to (eventData["tve.epnumber"]?.toString() ?: ""),
                        "videomvpd" to (eventData["tve.passmvpd"]?.toString() ?: ""),
                        "ovp" to (eventData["ovp"]?.toString() ?: ""),
                        "publisher" to (eventData["publisher"]?.toString() ?: ""),
                        "videoapp" to (eventData["videoapp"]?.toString() ?: ""),
                        "appVersion" to (eventData["appVersion"]?.toString() ?: ""),
                        "playerVersion" to (eventData["playerVersion"]?.toString() ?: ""),
                        "videoplatform" to (eventData["videoplatform"]?.toString() ?: ""),
                        "videoguid" to (eventData["videoguid"]?.toString() ?: ""),
                        "videoprogram" to (eventData["videoprogram"]?.toString() ?: ""),
                        "videosubcat1" to (eventData["videosubcat1"]?.toString() ?: ""),
                        "videosubcat2" to (eventData["videosubcat2"]?.toString() ?: ""),
                        "videotitle" to (eventData["videotitle"]?.toString() ?: ""),
                        "videoinitiate" to (eventData["videoinitiate"]?.toString() ?: ""),
                        "videodate" to (eventData["tve.date"]?.toString() ?: ""),
                        "videoday" to (eventData["tve.day"]?.toString() ?: ""),
                        "videohour" to (eventData["tve.hour"]?.toString() ?: ""),
                        "videominute" to (eventData["tve.minute"]?.toString() ?: ""),
                        "videostatus" to (eventData["videostatus"]?.toString() ?: ""),
                        "videoplayerurl" to "N/A",
                        "videodomain" to (eventData["videodomain"]?.toString() ?: ""),
                        "videocallsign" to (eventData["videocallsign"]?.toString() ?: ""),
                        "videotmsid" to (eventData["videotmsid"]?.toString() ?: ""),
                        "videocliptype" to (eventData["videocliptype"]?.toString() ?: ""),
                        "videoscreen" to (eventData["videoscreen"]?.toString() ?: ""),
                        "videosport" to "N/A",
                        "videoleague" to (eventData["videoleague"]?.toString() ?: ""),
                        "media.network" to (eventData["media.network"]?.toString() ?: ""),
                        "analytics.visitorid" to (eventData["analytics.visitorid"]?.toString() ?: ""),
                        "videobroadcast" to (eventData["videobroadcast"]?.toString() ?: ""),
                        "videodaypart" to (eventData["videodaypart"]?.toString() ?: ""),
                        "videoplayertech" to (eventData["videoplayertech"]?.toString() ?: ""),
                        "videocastsource" to (eventData["videocastsource"]?.toString() ?: ""),
                        "videocrossdevice" to "F",
                        "videolanguage" to (eventData["videolanguage"]?.toString() ?: ""),
                        "videopassguid" to (eventData["videopassguid"]?.toString() ?: ""),
                        "videorequestorid" to (eventData["videorequestorid"]?.toString() ?: ""),
                        "videoresearchtitle" to (eventData["videoresearchtitle"]?.toString() ?: ""),
                        "videosponsor" to "N/A",
                        "videoairdate" to (eventData["tve.airdate"]?.toString() ?: ""),
                        "videonetwork" to (eventData["videonetwork"]?.toString() ?: "")
                    )

                    // Convert Any? to proper types for ChapterObject
                    val chapter = Media.createChapterObject(
                        eventData["media.chapter.friendlyName"]?.toString() ?: "",
                        eventData["media.chapter.index"]?.toString()?.toLongOrNull() ?: 0L,
                        eventData["media.chapter.length"]?.toString()?.toDoubleOrNull() ?: 0.0,
                        eventData["media.chapter.offset"]?.toString()?.toDoubleOrNull() ?: 0.0
                    )
                    // The chapter index is parsed as a whole number, and the length and offset are
                    // parsed as doubles. For index "3", length "600" and offset "1200" the chapter
                    // is (3, 600.0, 1200.0), and any field that does not parse falls back to zero.
                    mediaTracker?.trackEvent(Media.Event.ChapterStart, chapter, chapterMetadata)
                }

                "chapter_complete" -> {
                    Log.d(LOG_TAG, "Chapter completed.")
                    mediaTracker?.trackEvent(Media.Event.ChapterComplete, null, null)
                }

                "player_state_mute_start" -> {
                    Log.d(LOG_TAG, "Player State(Mute).")
                    // Both the start branch and the end branch build a state named mute, so the
                    // end event names the same state the start opened.
                    val playerState = Media.createStateObject("mute")
                    mediaTracker?.trackEvent(Media.Event.StateStart, playerState, null)
                }

                "player_state_mute_end" -> {
                    Log.d(LOG_TAG, "Player State End.")
                    val playerState = Media.createStateObject("mute")
                    mediaTracker?.trackEvent(Media.Event.StateEnd, playerState, null)
                }

                "play" -> {
                    Log.d(LOG_TAG, "Playback started.")
                    // Play and pause carry no data from eventData and only change the tracker's
                    // playback state.
                    mediaTracker?.trackPlay()
                }

                "pause" -> {
                    Log.d(LOG_TAG, "Playback paused.")
                    mediaTracker?.trackPause()
                }

                "seek_start" -> {
                    Log.d(LOG_TAG, "Seek started.")
                    mediaTracker?.trackEvent(Media.Event.SeekStart, null, null)
                }

                "seek_complete" -> {
                    Log.d(LOG_TAG, "Seek completed.")
                    mediaTracker?.trackEvent(Media.Event.SeekComplete, null, null)
                }

                "buffer_start" -> {
                    Log.d(LOG_TAG, "Buffer started.")
                    mediaTracker?.trackEvent(Media.Event.BufferStart, null, null)
                }

                "buffer_complete" -> {
                    Log.d(LOG_TAG, "Buffer completed.")
                    mediaTracker?.trackEvent(Media.Event.BufferComplete, null, null)
                }

                "playhead_update" -> {
                    // Logs the raw value, which prints as null when the key is absent.
                    Log.d(LOG_TAG, "Playhead update. PlayHead value is ${eventData["videoposition"]?.toString()}")
                    // A value of "42.5" moves the playhead to 42.5. A missing or non-numeric value
                    // moves it to 0.0 instead of skipping the update.
                    mediaTracker?.updateCurrentPlayhead(eventData["videoposition"]?.toString()?.toDoubleOrNull() ?: 0.0)
                }

                "complete" -> {
                    Log.d(LOG_TAG, "Playback completed.")
                    // Only trackComplete is called here; trackSessionEnd is left to video_unload
                    // or destroy.
                    mediaTracker?.trackComplete()
                }

                else -> {
                    // Names without a branch are logged and otherwise ignored.
                    Log.d(LOG_TAG, "Unhandled player event: $eventName")
                }
            }
        } catch (e: Exception) {
            // Prints the stack trace and returns normally, so a failure in one event does not
            // reach the caller.
            e.printStackTrace()
        }
    }
    /**
     * Forwards a named action and its string data straight to MobileCore. It does not use the
     * media tracker, and any exception is printed and swallowed.
     */
    fun trackAction(eventName: String, eventData: Map<String, String>) {
        try {
            MobileCore.trackAction(eventName, eventData)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    /**
     * Follows the same pattern as trackAction, using MobileCore.trackState; exceptions are printed
     * and swallowed as well.
     */
    fun trackState(eventName: String, eventData: Map<String, String>) {
        try {
            MobileCore.trackState(eventName, eventData)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
