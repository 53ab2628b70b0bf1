/*
 * Forwards player events to Comscore streaming analytics, with one branch for audio (type 0) and
 * one for video. Each event is checked against the remote disable flag and its class, and its
 * status is then mapped to calls on one shared StreamingAnalytics session. A new item (audio
 * status 1 or video OPEN) sets metadata and resets the position to zero, and later play, pause,
 * end and buffer calls apply to that item.
 */
package app.comscore

import app.flags.RemoteConfigManager
import app.media.AudioItem
import app.media.DisabledConfig
import app.media.EmptyConfig
import app.media.LiveSource
import app.media.PlayerEvent
import app.media.Status
import app.media.VideoItem
import app.player.event.PlayerListener
import com.comscore.Analytics
import com.comscore.streaming.ContentMetadata
import com.comscore.streaming.StreamingAnalytics

/**
 * Handles event tracking to Comscore analytics.
 * A [type] of 0 tracks audio events, any other value tracks video events.
 */
class ComscoreTracker(
    private val config: RemoteConfigManager,
    private val type: Int,
) : PlayerListener {

    /**
     * One session is shared by all events, so the metadata set when an item opens also covers the
     * calls that follow it.
     */
    private val analytics = StreamingAnalytics()

    /**
     * Audio trackers accept every event. Video trackers reject only VideoItem events whose source
     * type is DisabledConfig or EmptyConfig, and accept anything else, including events that are
     * not video.
     */
    override fun shouldHandle(event: PlayerEvent): Boolean {
        when (type) {
            0 -> return true
            else -> {
                if (event is VideoItem) {
                    val sourceType = event.source.type
                    if (sourceType == DisabledConfig || sourceType == EmptyConfig) {
                        return false
                    }
                }
                return true
            }
        }
    }

    override fun handle(event: PlayerEvent) {
        when (type) {
            0 -> {
                // The flag is read on each call rather than cached, so the tracker follows its
                // current value.
                if (config.isComscoreDisabled) return

                if (event !is AudioItem) return

                // Audio player states are matched by their position in the enum
                when (event.status.ordinal) {
                    // Status 1 starts a new item. Metadata is built only for live sources, so
                    // non-live audio skips setMetadata and play but still reports UX active.
                    1 -> {
                        val source = event.source
                        if (source != null) {
                            // The id is read when each item starts, so the c2 label uses the value
                            // stored at that moment.
                            val publisherId = config.appConfigRepository
                                .preferences
                                .getString("comscore_publisher_id")
                            val labels = if (source.type is LiveSource) {
                                mapOf(
                                    "ns_st_ci" to "Example_Live_Audio",
                                    "ns_st_pu" to "Sample Publisher",
                                    "ns_st_pr" to "Now playing ${source.name}",
                                    "ns_st_ge" to (source.genre ?: ""),
                                    "ns_st_ti" to source.title,
                                    "ns_st_ddt" to "streaming",
                                    "ns_st_st" to "live",
                                    "c2" to publisherId,
                                    "c3" to null,
                                    "c4" to "examplenews",
                                    "c6" to "examplenews",
                                )
                            } else {
                                null
                            }
                            // A null label map from a non-live source gives null metadata, which
                            // skips the session restart below.
                            val metadata = labels?.let { ContentMetadata.Builder().customLabels(it).build() }
                            if (metadata != null) {
                                analytics.setMetadata(metadata)
                                analytics.startFromPosition(0L)
                                analytics.notifyPlay()
                            }
                        }
                        // This runs whether or not metadata was set, including when the source is
                        // null.
                        Analytics.notifyUxActive()
                    }

                    2 -> {
                        analytics.notifyPlay()
                        Analytics.notifyUxActive()
                    }

                    // Ordinals 3 and 6 both end the item. Ordinals 0 and 5 fall to the else branch
                    // and report nothing.
                    3, 6 -> {
                        analytics.notifyEnd()
                        Analytics.notifyUxInactive()
                    }

                    4 -> {
                        analytics.notifyPause()
                        Analytics.notifyUxInactive()
                    }

                    // Buffering changes only the stream session and leaves the UX active state
                    // unchanged.
                    7 -> analytics.notifyBufferStart()

                    8 -> analytics.notifyBufferStop()

                    else -> Unit
                }
            }

            else -> {
                if (config.isComscoreDisabled) return

                if (event !is VideoItem) return

                when (event.status) {
                    Status.OPEN -> {
                        // A missing isPlaying extra defaults to "true". Any value other than
                        // "true" (ignoring case) parses to false and opens the session paused.
                        val isPlaying = (event.extras
                            .find { it.key == "isPlaying" }
                            ?.value ?: "true").toBoolean()

                        val metadataBuilder = ContentMetadata.Builder()
                            .apply {
                                mediaType(100)
                                val labels = mapOf(
                                    "c2" to config.appConfigRepository
                                        .preferences
                                        .getString("comscore_publisher_id"),
                                    "c3" to null,
                                    "c4" to "examplenews",
                                    "c6" to "examplenews",
                                )
                                customLabels(labels + emptyMap())
                            }
                            .build()

                        analytics.setMetadata(metadataBuilder)
                        analytics.startFromPosition(0L)
                        // The initial state follows the extra. For example, an extra of "false"
                        // sends notifyPause right after startFromPosition(0).
                        if (isPlaying) {
                            analytics.notifyPlay()
                        } else {
                            analytics.notifyPause()
                        }
                    }

                    Status.PLAY -> analytics.notifyPlay()

                    Status.PAUSE -> analytics.notifyPause()

                    // Unlike the audio branch, the video branch never changes the UX active state.
                    Status.END, Status.CLOSE -> analytics.notifyEnd()

                    Status.SEEK -> {
                        // A missing key gives null, and a non-numeric value makes toLong throw,
                        // which runCatching catches. Both fall back to 0, so "abc" seeks from 0.
                        val startPosition = kotlin.runCatching {
                            event.extras
                                .find { it.key == "START_POSITION_KEY" }
                                ?.value?.toLong()
                        }.getOrNull() ?: 0L

                        // The seek is flagged first, and then the session restarts at
                        // startPosition. No notifyPlay follows here, so play is reported only on a
                        // later PLAY event.
                        analytics.notifySeekStart()
                        analytics.startFromPosition(startPosition)
                    }

                    else -> Unit
                }
            }
        }
    }
}
