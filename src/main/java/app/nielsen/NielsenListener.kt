/*
 * Reports video playback to the Nielsen SDK by reacting to player events. Each event first
 * refreshes the SDK reference from the controller. A READY item has its content metadata built and
 * stored along with its media info. The first PROGRESS at position 1 of a video loads that
 * metadata and starts play. ERROR or END on a video stops it. The started flag keeps play from
 * repeating until a stop resets it.
 */
package app.nielsen

import app.media.MediaInfo
import app.media.MediaType
import app.media.PlaybackStatus
import app.media.PlayerEvent
import app.media.VideoItem
import app.login.ColorParser
import app.onetrust.consent.AnnouncementDimensions
import app.player.event.PlayerListener
import com.nielsen.app.sdk.AppSdk
import org.json.JSONObject

/**
 * A [PlayerListener] used for Nielsen video tracking.
 */
class NielsenListener(
    private val initializer: NielsenController,
    dimensions: AnnouncementDimensions,
) : PlayerListener {
    /**
     * Reassigned on every event, and null while the controller lacks either instance, so later SDK
     * calls are skipped.
     */
    private var sdk: AppSdk? = null

    private var media: MediaInfo? = null
    private var metadata: JSONObject? = null
    private var started = false

    override fun accepts(event: PlayerEvent) = true

    override fun handle(event: PlayerEvent) {
        // The return@run null leaves only this lambda, setting sdk to null when either instance is
        // missing.
        sdk = initializer.run {
            NielsenInstance(
                staticInstance ?: return@run null,
                dcrVideoInstance ?: return@run null,
            ).staticSdk
        }

        if (event is VideoItem) {
            when (event.status) {
                PlaybackStatus.READY -> {
                    val extras = event.extras
                    val mediaInfo = event.mediaInfo
                    val program = extras.find { it.key == "program" }?.value
                    val segc = extras.find { it.key == "segC" }?.value
                    // Uses airDate when it is non-null and non-empty, otherwise falls back to
                    // date.
                    val date = mediaInfo.airDate.takeIf { it?.isNotEmpty() ?: false } ?: mediaInfo.date
                    val metadata = JSONObject().apply {
                        put("type", "content")
                        put("assetid", mediaInfo.mpxGuid)
                        put("program", program)
                        put("title", mediaInfo.name)
                        put("length", mediaInfo.duration)
                        put("isfullepisode", "n")
                        put("adloadtype", "2")
                        // The date is reformatted from the yyyy-MM-dd'T'HH:mm:ss pattern into
                        // yyyyMMdd HH:mm:ss.
                        put("airdate", ColorParser.convertAirDate(date, "yyyy-MM-dd'T'HH:mm:ss", "yyyyMMdd HH:mm:ss"))
                        put("mediaURL", mediaInfo.mediaUrl)
                        put("crossId1", mediaInfo.mediaId)
                        put("pipmode", "false")
                        put("segA", "news")
                        put("segB", "shorts")
                        put("segC", segc)
                    }
                    this.media = mediaInfo
                    this.metadata = metadata
                }
                PlaybackStatus.PROGRESS -> {
                    val mediaInfo = event.mediaInfo
                    // A progress event without a videoposition extra is ignored entirely.
                    val position = event.extras.find {
                        it.key == "videoposition"
                    }?.value?.toLong() ?: return
                    // Play starts only once per item, at position 1 of a video, and stays guarded
                    // by started until END or ERROR.
                    if (mediaInfo.type == MediaType.VIDEO && position == 1L && !started) {
                        // Metadata from the last READY event is loaded before play is called.
                        metadata?.let { sdk?.loadMetadata(it) }
                        media?.let { current ->
                            sdk?.play(JSONObject().apply {
                                put("channelName", "EXAMPLETV")
                                put("mediaURL", current.mediaUrl)
                            })
                        }
                        started = true
                    }
                }
                PlaybackStatus.ERROR, PlaybackStatus.END -> {
                    if (event.mediaInfo.type == MediaType.VIDEO) {
                        sdk?.stop()
                        started = false
                    }
                }
                else -> Unit
            }
        }
    }
}
