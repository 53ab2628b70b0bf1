/*
 * Forwards player media events to one Adobe Media tracker, turning video and audio playback
 * statuses into session, play, pause, seek, buffer, chapter-skip, error and end calls. accepts
 * decides which events reach handle. handle drops everything when either of two remote config
 * flags is true, then dispatches by event type. Session starts build a media object and context
 * data, and later status calls go to the same shared tracker.
 */
package media.tracking

import app.flags.RemoteConfigManager
import app.media.AudioItem
import app.media.EmptyConfig
import app.media.LiveStream
import app.media.MediaEvent
import app.media.PlaybackSource
import app.media.PlaybackStatus
import app.media.ShortVideo
import app.media.VideoItem
import app.player.event.PlayerListener
import app.ui.util.UiUtils
import com.adobe.marketing.mobile.Media
import com.adobe.marketing.mobile.MediaTracker
import com.adobe.marketing.mobile.MobileCore

class AdobeMediaTracker(
    private val uiUtils: UiUtils,
    private val remoteConfigManager: RemoteConfigManager,
) : PlayerListener {

    /**
     * One tracker is created per instance and reused for every video and audio session.
     */
    private val tracker: MediaTracker = Media.createTracker()
    /**
     * Extras with these keys are dropped from video context data in buildContextData.
     */
    private val excludedKeys = listOf("program")


    /**
     * Returns false only for a video item whose content type is EmptyConfig or LiveStream. Every
     * other video, every audio item and any other event type returns true.
     */
    override fun accepts(event: MediaEvent): Boolean {
        return when (event) {
            is VideoItem -> {
                when (event.mediaInfo.contentType) {
                    EmptyConfig, LiveStream -> false
                    else -> true
                }
            }

            is AudioItem -> true
            else -> true
        }
    }

    override fun handle(event: MediaEvent) {
        // Either flag being true stops the event before any tracker or configuration call.
        if (remoteConfigManager.appConfigRepository.remoteConfig.getBoolean("is_adobe_sdk_disabled")) return
        if (remoteConfigManager.appConfigRepository.remoteConfig
                .getBoolean("is_adobe_media_sdk_disabled")
        ) return

        // Event types other than VideoItem and AudioItem pass accepts but are ignored here.
        when (event) {
            is VideoItem -> handlevideoEvent(event)
            is AudioItem -> handleAudioEvent(event)
        }

    }

    private fun handlevideoEvent(event: VideoItem) {
        val info = event.mediaInfo
        when (event.status) {
            PlaybackStatus.SESSION_START -> {
                // Only shorts set the player name here. Other video types keep whatever name was
                // last set, which may be the one the audio branch wrote.
                if (info.contentType is ShortVideo) {
                    MobileCore.updateConfiguration(mapOf<String, Any>("media.playerName" to "Exoplayer"))
                }
                // Maps each content type to a label, for example ShortVideo to "Shorts" and
                // PlaybackSource to "podcast". The when has no else, so a new content type will
                // not compile until it gets a branch here.
                val contentType = when (info.contentType) {
                    is PlaybackSource -> "podcast"
                    is LiveStream -> "live"
                    is ShortVideo -> "Shorts"
                    is EmptyConfig -> "vod"
                }
                // As the argument comments show, the label above goes in the streamType slot and
                // this value goes in the mediaType slot.
                val streamType = ContentUpdateLambda.toMediaType(info.contentType)
                val mediaInfo: HashMap<String, Any> = Media.createMediaObject(
                    /* name = */ info.title,
                    /* id = */ info.contentId,
                    /* length = */ info.duration,
                    /* streamType = */ contentType,
                    /* mediaType = */ streamType,
                )
                // Context data comes from the event's extras, and shorts also get fixed clip
                // fields.
                tracker.trackSessionStart(mediaInfo, event.buildContextData())
            }

            PlaybackStatus.SESSION_END -> tracker.trackSessionEnd()
            PlaybackStatus.PLAY -> tracker.trackPlay()
            PlaybackStatus.PAUSE -> tracker.trackPause()
            PlaybackStatus.COMPLETE -> tracker.trackComplete()
            // Seek, buffer and skip events send context data but no event parameters.
            PlaybackStatus.SEEK_START -> tracker.trackEvent(
                /* event = */ Media.Event.SeekStart,
                /* eventParameters = */ null,
                /* contextData = */ event.buildContextData(),
            )

            PlaybackStatus.SEEK_COMPLETE -> tracker.trackEvent(
                /* event = */ Media.Event.SeekComplete,
                /* eventParameters = */ null,
                /* contextData = */ event.buildContextData(),
            )

            PlaybackStatus.BUFFER_START -> tracker.trackEvent(
                /* event = */ Media.Event.BufferStart,
                /* eventParameters = */ null,
                /* contextData = */ event.buildContextData(),
            )

            PlaybackStatus.BUFFER_COMPLETE -> tracker.trackEvent(
                /* event = */ Media.Event.BufferComplete,
                /* eventParameters = */ null,
                /* contextData = */ event.buildContextData(),
            )

            // A program skip is reported as a chapter skip.
            PlaybackStatus.PROGRAM_SKIP -> tracker.trackEvent(
                /* event = */ Media.Event.ChapterSkip,
                /* eventParameters = */ null,
                /* contextData = */ event.buildContextData(),
            )

            else -> {}
        }
    }


    private fun handleAudioEvent(event: AudioItem) {
        val item = event.mediaInfo
        when (event.status) {
            // Audio events are matched on MediaEvent.Status rather than PlaybackStatus.
            MediaEvent.Status.PAUSE -> tracker.trackPause()
            MediaEvent.Status.PLAY -> tracker.trackPlay()
            MediaEvent.Status.ERROR -> {
                // Uses the first extra keyed audioerrorcodename. If there is none, the error is
                // reported with an empty string.
                val errorCode =
                    event.extras.find { it.key == "audioerrorcodename" }?.value ?: ""
                tracker.trackError(errorCode)
            }

            // Both END and SESSION_END close the session.
            MediaEvent.Status.END,
            MediaEvent.Status.SESSION_END,
                -> tracker.trackSessionEnd()

            MediaEvent.Status.SESSION_START -> {
                // A session start without media info is ignored entirely, including the player
                // name update.
                if (item != null) {
                    MobileCore.updateConfiguration(mapOf<String, Any>("media.playerName" to "TuneIn"))
                    val mediaType = ContentUpdateLambda.toMediaType(item.contentType)
                    val mediaInfo: HashMap<String, Any> = Media.createMediaObject(
                        /* name = */ item.title,
                        /* id = */ item.streamId,
                        /* length = */ 86400.0,
                        /* streamType = */ "live",
                        /* mediaType = */ mediaType
                    )
                    // Audio context data is built from the item and fixed values rather than from
                    // the event's extras, and a missing show name becomes an empty string.
                    val context = mapOf<String, String>(
                        "a.media.name" to item.title,
                        "a.media.show" to (item.showName ?: ""),
                        "a.media.network" to "Example News",
                        "a.media.station" to "Example News",
                        "a.media.id" to item.streamId
                    )
                    tracker.trackSessionStart(
                        /* info = */ mediaInfo,
                        /* contextData = */ context
                    )
                }
            }

            else -> {}
        }
    }

    /**
     * Extension function that builds a contextData map from a VideoItem.
     * All extras (except those in excludedKeys) are copied into this map.
     * Shorts additionally get fixed clip attributes, the app version and the show name.
     */
    fun VideoItem.buildContextData(): Map<String, String?> {
        // Build a preliminary mutable map from extras.
        val rawAttributes = mutableMapOf<String, String?>()
        for (extra in this.extras) {
            // If two extras share a key, the later one wins. Null values are kept as null.
            rawAttributes[extra.key] = extra.value
        }

        // Filter out keys you don't want to pass into every event.
        val contextData = rawAttributes.filterKeys { key ->
            key !in excludedKeys
        }

        // Only shorts get additional keys.
        if (mediaInfo.contentType == ShortVideo) {
            // The app version, show name and parsed ID are needed only for shorts, so they are
            // computed inside this branch.
            val appVersion = uiUtils.appVersion()
            val programName = mediaInfo.showName ?: ""
            // Both programName and networkName come from showName, so videoprogram and
            // a.media.show carry the same value.
            val networkName = mediaInfo.showName ?: ""

            val additionalAttributes =
                mapOf(
                    "videoappversion" to appVersion,
                    "videoprogram" to programName,
                    "a.media.show" to networkName,
                )

            // The part after the last dash, used only if it consists of digits.
            val reformattedId =
                mediaInfo.externalId.substringAfterLast("-")
                    .takeIf { id -> id.all { it.isDigit() } }
                    ?: ""

            // The parsed ID feeds videompxid. For example, "clip-12345" gives "12345" and
            // "clip-12a" gives an empty string, while an ID with no dash is kept whole if it is
            // all digits.
            val clipAttributes =
                listOf(
                    "videolanguage" to "en_US",
                    "videoapp" to "Example News",
                    "videoinitiate" to "Auto",
                    "videocontenttype" to "Video",
                    "videoplatform" to "Android",
                    "videonetwork" to "Example News",
                    "videopagename" to "examplenews:mobile:shorts",
                    "videompxid" to reformattedId,
                    "videoexperience" to "verticalview",
                    "videovisitorid" to "",
                    "videotitle" to mediaInfo.title,
                    "videosubcat1" to "Example News",
                    "videocliptype" to "VERTICAL_VIDEO",
                    "videoplaylistid" to "examplenews_vertical_video_shorts",
                    "videoplaylist" to "Example News Shorts",
                    "videopagecontentcategory" to "shorts",
                ).toMap()

            // Extras override the clip attributes; the additional keys override both.
            val mergedContextData: Map<String, String?> =
                clipAttributes + contextData +
                    additionalAttributes
            // Map plus keeps the right-hand value on duplicate keys. For example, an extra named
            // videotitle replaces the clip title, and a.media.show from additionalAttributes
            // replaces an extra with that key.
            return mergedContextData
        }
        // Non-short videos get only the filtered extras, with no clip or app fields.
        return contextData
    }
}
