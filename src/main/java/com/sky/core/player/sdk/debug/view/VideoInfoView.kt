/*
 * Shows a fixed text panel of video track details: resolution, frame rate, dropped frames,
 * duration, playback speed and live edge delta. Each player callback formats its value into a
 * label string and writes it to one slot of the inherited entries list, using slots 4 to 9. Four
 * of the six callbacks make that write inside updateAndRedraw. initialize fills every slot with a
 * placeholder before the first redraw, so the callbacks only replace text that is already there.
 */
package com.sky.core.player.sdk.debug.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import java.util.Locale
import kotlin.time.DurationUnit
import kotlin.time.toDuration

@SuppressLint("ViewConstructor")
internal class VideoInfoView : TrackInfoView {

    @JvmOverloads
    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int = 0,
        defStyleRes: Int = 0,
    ) : super(context, attrs, defStyleAttr, defStyleRes)

    /**
     * Placeholders fill slots 4 to 9 so the panel shows every label before any callback fires;
     * frames dropped starts at 0 rather than a dash.
     */
    override fun initialize() {
        super.initialize()
        updateResolution("-")
        updateFrameRate("-")
        updateFramesDropped("0")
        updateDuration("-")
        updatePlaybackSpeed("-")
        updateLiveEdgeDelta("-")
        redraw()
    }

    override fun title() = "VIDEO"

    override val trackType = 0

    /**
     * Ten entries, so slot 9, the highest index written here, stays in range.
     */
    override fun maxEntries() = 10

    private fun updateResolution(resolution: String) {
        entries[4] = "Resolution: $resolution"
    }

    fun updateFrameRate(rate: String) {
        entries[5] = "Frame Rate: $rate"
    }

    private fun updateFramesDropped(frames: String) {
        entries[6] = "Frames Dropped: $frames"
    }

    fun updateDuration(duration: String) {
        entries[7] = "Duration: $duration"
    }

    private fun updatePlaybackSpeed(speed: String) {
        entries[8] = "Playback speed: $speed"
    }

    private fun updateLiveEdgeDelta(delta: String) {
        entries[9] = "Live edge delta: ${delta}ms"
    }

    override fun onVideoSizeChanged(
        width: Int,
        height: Int,
        aspectRatio: Float,
    ) {
        updateAndRedraw {
            // One decimal place in the default locale, so 1920x1080 with ratio 1.7778 shows as
            // "1920x1080 (1.8)".
            val ratio = String.format("%.1f", aspectRatio)
            updateResolution("${width}x$height ($ratio)")
        }
    }

    override fun onPlaybackSpeedChanged(speed: Float) {
        updatePlaybackSpeed("${speed}x")
    }

    override fun onLiveEdgeDeltaChanged(deltaMs: Long) {
        updateLiveEdgeDelta("$deltaMs")
    }

    override fun onVideoFramesPerSecondChanged(fps: Float) {
        updateAndRedraw {
            val fpsFormatted = String.format("%.2f", fps)
            updateFrameRate(fpsFormatted)
        }
    }

    override fun onVideoFramesDroppedChanged(frames: Int) {
        updateAndRedraw {
            updateFramesDropped("$frames")
        }
    }

    override fun onVideoDurationChanged(duration: Long) {
        updateAndRedraw {
            val durationLong = duration.toDuration(DurationUnit.MILLISECONDS)
            val h = durationLong.inWholeHours
            val m = (durationLong.inWholeMinutes % 60).toInt()
            val s = (durationLong.inWholeSeconds % 60).toInt()
            val ms = (durationLong.inWholeNanoseconds % 1_000_000_000).toInt()

            // The hours field appears only at one hour or more, and minutes and seconds wrap at
            // 60. For example, 3,723,000 ms gives h=1, m=2, s=3 and "01:02:03", while 125,000 ms
            // gives "02:05".
            val formatted =
                if (duration.toDuration(DurationUnit.MILLISECONDS) >= 1.toDuration(DurationUnit.HOURS)) {
                    "%02d:%02d:%02d".format(Locale.getDefault(), h, m, s)
                } else {
                    "%02d:%02d".format(Locale.getDefault(), m, s)
                }

            updateDuration(formatted)
        }
    }
}
