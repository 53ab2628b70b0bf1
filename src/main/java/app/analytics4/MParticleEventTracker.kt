/*
 * Turns player playback events into mParticle media events. handle receives each event, keeps the
 * media being played in currentMedia, and picks an event name from the item's status and media
 * type. It then passes the attributes from buildAttributes to logEvent. A start (video PLAYING or
 * audio PREPARING) must come before later statuses can produce events, because those statuses read
 * currentMedia. buildAttributes merges a common map, a video or audio map and a mode map, and
 * logEvent turns each pair into a custom flag on one media-type event.
 */
package app.analytics4

import appinfo.AppInfo
import com.mparticle.MPEvent
import com.mparticle.MParticle
import config.AppConfigLoader
import coroutines.CoroutineScopes
import dispatchers.DefaultDispatcher
import analytics.MidRepository
import logging.AppLogger
import app.media.AudioItem
import media.AudioStatus
import app.media.EmptyConfig
import media.LinearStream
import media.MediaInfo
import media.PlaybackEvent
import app.media.PlaybackSource
import app.media.PlaybackStatus
import app.media.VideoItem
import media.VideoSource
import media.VideoStatus
import app.player.event.PlayerListener
import app.flow3.PreferenceStore
import tracking.MediaType
import app.login.ColorParser

/**
 * Logs media playback events to mParticle as media events with custom flags.
 */
class MParticleEventTracker(
    val appConfigLoader: AppConfigLoader,
    val appInfo: AppInfo,
    val preferenceDataStore: PreferenceStore,
    val midRepository: MidRepository,
) : PlayerListener {

    /**
     * Media from the latest start. Video COMPLETED and ERROR clear it, but the audio end statuses
     * leave it set, so later audio statuses keep logging against the same item until the next
     * PREPARING replaces it.
     */
    var currentMedia: MediaInfo? = null

    /**
     * Returning true sends every playback event to handle, which does all filtering by event class
     * and status.
     */
    override fun accepts(event: PlaybackEvent): Boolean = true

    override fun handle(event: PlaybackEvent) {
        // The flag is read on every event, so a config change takes effect on the next event.
        // While it reports enabled, nothing is logged and currentMedia is not updated.
        val isDisabled = appConfigLoader.appConfigRepository.config
            .isEnabled("is_mParticle_sdk_disabled")
        if (isDisabled) return
        when (event) {
            is VideoItem -> when (event.status) {
                VideoStatus.PLAYING -> {
                    // The item is stored before logging so that a later COMPLETED or ERROR can
                    // close the same item. If mediaInfo is null, no start is logged.
                    currentMedia = event.mediaInfo
                    currentMedia?.let { logStartEvent(it) }
                }
                VideoStatus.COMPLETED -> {
                    // This uses the stored item, not this event's mediaInfo, so an end with no
                    // earlier PLAYING logs nothing.
                    currentMedia?.let { logEndEvent(it) }
                    currentMedia = null
                }
                VideoStatus.ERROR -> {
                    currentMedia?.let { logEndEvent(it) }
                    currentMedia = null
                }
                else -> { }
            }
            is AudioItem -> when (event.status) {
                // For audio the session starts at PREPARING, not PLAYING. PLAYING then logs
                // logPlay as a separate event.
                AudioStatus.PREPARING -> {
                    currentMedia = event.mediaInfo
                    currentMedia?.let { logStartEvent(it) }
                }
                AudioStatus.PLAYING -> {
                    currentMedia?.let {
                        val attrs = buildAttributes(it)
                        when (it.type) {
                            // Only PlaybackSource items produce an event here. For these audio
                            // statuses, a stored item of any other type is ignored.
                            PlaybackSource -> logEvent("logPlay", attrs)
                            else -> { }
                        }
                    }
                }
                AudioStatus.RESUMED -> {
                    currentMedia?.let {
                        val attrs = buildAttributes(it)
                        when (it.type) {
                            PlaybackSource -> logEvent("logPlay", attrs)
                            else -> { }
                        }
                    }
                }
                AudioStatus.ENDED -> {
                    // Unlike the video branch, this leaves currentMedia set, so a following
                    // RESUMED or PLAYING still logs against this item.
                    currentMedia?.let { logEndEvent(it) }
                }
                AudioStatus.PAUSED -> {
                    currentMedia?.let {
                        val attrs = buildAttributes(it)
                        when (it.type) {
                            PlaybackSource -> logEvent("logPause", attrs)
                            else -> { }
                        }
                    }
                }
                AudioStatus.STOPPED -> {
                    currentMedia?.let {
                        val attrs = buildAttributes(it)
                        when (it.type) {
                            // STOPPED sends a session-end name directly. Going through logEndEvent
                            // would send logMediaContentEnd instead.
                            PlaybackSource -> logEvent("logMediaSessionEnd", attrs)
                            else -> { }
                        }
                    }
                }
                AudioStatus.COMPLETED -> {
                    currentMedia?.let { logEndEvent(it) }
                }
                AudioStatus.BUFFERING -> {
                    currentMedia?.let {
                        val attrs = buildAttributes(it)
                        when (it.type) {
                            PlaybackSource -> logEvent("logBufferStart", attrs)
                            else -> { }
                        }
                    }
                }
                AudioStatus.BUFFERING_END -> {
                    currentMedia?.let {
                        val attrs = buildAttributes(it)
                        when (it.type) {
                            PlaybackSource -> logEvent("logBufferEnd", attrs)
                            else -> { }
                        }
                    }
                }
                AudioStatus.ERROR -> {
                    currentMedia?.let {
                        val attrs = buildAttributes(it)
                        when (it.type) {
                            PlaybackSource -> logEvent("logError", attrs)
                            else -> { }
                        }
                    }
                }
            }
            else -> Unit
        }
    }

    /**
     * Builds the flag map in three layers joined with +, where a key in a later map replaces the
     * same key in an earlier one. Every call recomputes all values.
     */
    fun buildAttributes(media: MediaInfo): Map<String, String> {
        val airshipId = CoroutineScopes.runWithDispatcher(DefaultDispatcher) {
            ""
        }
        // Falls back when mid is null, so every map value stays a non-null String.
        val adobeId = midRepository.mid ?: ""
        val countryCode = CoroutineScopes.runWithDispatcher(DefaultDispatcher) {
            ""
        }
        val gaid = CoroutineScopes.runWithDispatcher(DefaultDispatcher) {
            ""
        }
        val appVersion = appInfo.versionName
        val common = mapOf(
            "Product Name" to "MS NOW APP",
            "Platform" to "Android app",
            "App Version" to appVersion,
            "Airship ID" to airshipId,
            "Adobe Marketing Cloud ID" to adobeId,
            "GAID" to gaid,
            "GeoCountryCode" to countryCode,
        )

        // Both the video and audio maps are built on every call, though only one is used below.
        // Video Length Seconds divides duration by 1000, so 90000 becomes 90.
        val video = mapOf(
            "Video GUID" to media.mpxGuid,
            "Video Title" to media.name,
            "Video Network" to "msnow",
            "Video Program" to (media.program ?: ""),
            "Video Content Source" to "msnow.com",
            "Video Air Date" to ColorParser.formatDate(media.airDate, "yyyy-MM-dd HH:mm:ss", "MM/dd/yyyy"),
            "Video Asset Status" to "Unrestricted",
            "Video Length Seconds" to (media.duration / 1000).toString(),
            "Video Clip Category" to "broadcast",
            "Video Player Name" to "TalreBex",
            "Video Playlist Name" to (media.playlistName ?: ""),
            "Video Playlist ID" to "",
            "Video Publish Date" to ColorParser.formatDate(media.published, "yyyy-MM-dd'T'HH:mm:ss", "MM/dd/yyyy"),
        )

        val audio = mapOf(
            "content_id" to media.mediaId,
            "program_title" to media.name,
            "content_type" to "live_audio",
            "stream_provider" to "TuneIn",
            "artist_name" to (media.program ?: ""),
            "artwork_url" to (media.artwork ?: ""),
        )
        // This when has no else branch, so VideoSource and PlaybackSource must cover media.type
        // for it to compile. Adding another source type needs a new branch here.
        val sourcesBucket = when (media.type) {
            is VideoSource -> video
            is PlaybackSource -> audio
        }

        // Adds fields by playback mode. EmptyConfig and PlaybackStatus differ only in screen mode
        // and content type, and any other type adds nothing.
        val stateBased: Map<String, String> = when (media.type) {
            is EmptyConfig -> {
                // Initiation is derived from startMode only in the two VOD modes; the linear case
                // uses a fixed value.
                val init = MediaType.initiation(media.startMode)
                mapOf(
                    "Video Brand Domain" to "msnow",
                    "Video Screen Mode" to "Normal",
                    "Video Content Type" to "VOD horizontal",
                    "Video Initiation" to init,
                )
            }
            is PlaybackStatus -> {
                val init = MediaType.initiation(media.startMode)
                mapOf(
                    "Video Brand Domain" to "msnow",
                    "Video Screen Mode" to "Full",
                    "Video Content Type" to "VOD vertical",
                    "Video Initiation" to init,
                )
            }
            is LinearStream -> {
                // Several keys here also appear in the video map. For a linear stream, the Video
                // Network and Video Asset Status values from this map replace the video map's
                // values after the merge.
                mapOf(
                    "Video Brand Domain" to "MS Now",
                    "Video Network" to "versantmedia.com",
                    "Video Asset Status" to "Restricted",
                    "Video Screen Mode" to "Normal",
                    "Video Player Name" to "TalreBex",
                    "Video Initiation" to "Continuous",
                )
            }
            else -> emptyMap()
        }

        // The order matters: stateBased is added last, so its keys override sourcesBucket, which
        // in turn overrides common.
        return common + sourcesBucket + stateBased
    }

    fun logStartEvent(media: MediaInfo) {
        val attrs = buildAttributes(media)
        // Matches type values by equality rather than with is. The two VOD modes share one start
        // name.
        val eventName = when (media.type){
            LinearStream -> "Linear_Stream_Start"
            EmptyConfig -> "VOD_Clip_Start"
            PlaybackStatus -> "VOD_Clip_Start"
            PlaybackSource -> "logMediaSessionStart"
        }
        logEvent( eventName, attrs)
    }

    fun logEndEvent(media: MediaInfo) {
        val attrs = buildAttributes(media)
        // Mirrors logStartEvent, so each start name has a matching close name for the same type.
        val eventName = when (media.type){
            LinearStream -> "Linear_Stream_Close"
            EmptyConfig -> "VOD_Clip_Complete"
            PlaybackStatus -> "VOD_Clip_Complete"
            PlaybackSource -> "logMediaContentEnd"
        }
        logEvent( eventName, attrs)
    }

    companion object {
        /**
         * Lives in the companion so it can be called without a tracker instance. Each attribute
         * becomes a custom flag on a single Media-type event.
         */
        fun logEvent(eventName: String, attrs: Map<String, String>) {
            try {
                val builder = MPEvent.Builder(eventName, MParticle.EventType.Media)
                attrs.forEach { (key, value) -> builder.addCustomFlag(key, value) }
                // If the SDK instance is null, the safe call skips logging, but the info line
                // below is still written.
                MParticle.getInstance()?.logEvent(builder.build())
                AppLogger.logger.info("mParticle: logged %s attrs=%s", eventName, attrs)
            } catch (t: Throwable) {
                AppLogger.logger.error(t, "Failed to log mParticle event $eventName")
            }
        }
    }
}
