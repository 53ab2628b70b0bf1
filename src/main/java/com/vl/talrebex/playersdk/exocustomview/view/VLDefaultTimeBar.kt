/*
 * Extends Media3's DefaultTimeBar with a scrub preview. A listener registered at construction
 * shows the attached view when a scrub starts, moves it and asks for a new preview on each scrub
 * step, and hides it when the scrub stops. The duration kept from setDuration drives both the
 * preview's horizontal offset and the loader call.
 */
package com.vl.talrebex.playersdk.exocustomview.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.media3.common.util.UnstableApi
import androidx.media3.ui.DefaultTimeBar
import androidx.media3.ui.TimeBar

/**
 * The player's time bar: a DefaultTimeBar whose colours the player sets at run time, and that
 * shows an attached preview view while the user scrubs, asking its PreviewLoader for the preview
 * of each scrub position.
 */
@UnstableApi
class VLDefaultTimeBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : DefaultTimeBar(context, attrs, defStyleAttr) {

    private var previewView: View? = null
    private var previewLoader: PreviewLoader? = null
    /**
     * Holds the last value given to setDuration; it is 0 until then, which pins the preview to the
     * left edge.
     */
    private var durationMs: Long = 0

    init {
        addListener(object : TimeBar.OnScrubListener {
            override fun onScrubStart(timeBar: TimeBar, position: Long) {
                previewView?.visibility = View.VISIBLE
                preview(position)
            }

            override fun onScrubMove(timeBar: TimeBar, position: Long) {
                preview(position)
            }

            override fun onScrubStop(timeBar: TimeBar, position: Long, canceled: Boolean) {
                previewView?.visibility = View.GONE
            }
        })
    }

    private fun preview(position: Long) {
        previewView?.let { view ->
            // The preview follows the scrub position along the bar.
            val fraction = if (durationMs > 0) position.toFloat() / durationMs else 0f
            // Example: with a 1000 px bar, a 200 px preview and position 30000 of 60000 ms, the
            // offset is 400 px; the clamp keeps the preview inside the bar.
            view.translationX = (width - view.width) * fraction.coerceIn(0f, 1f)
        }
        // The loader is asked even when no preview view is attached, and receives the duration as
        // both max and durationMs.
        previewLoader?.loadPreview(position, durationMs, durationMs)
    }

    fun attachPreviewView(previewView: View) {
        this.previewView = previewView
        // Stays hidden until the first scrub starts.
        previewView.visibility = View.GONE
    }

    fun setPreviewLoader(previewLoader: PreviewLoader?) {
        this.previewLoader = previewLoader
    }

    /**
     * Recorded before the superclass call, so the preview math uses the same duration as the bar.
     */
    override fun setDuration(duration: Long) {
        durationMs = duration
        super.setDuration(duration)
    }

    fun applyPlayedColor(color: Int) = setPlayedColor(color)

    fun applyScrubberColor(color: Int) = setScrubberColor(color)

    fun applyBufferedColor(color: Int) = setBufferedColor(color)

    fun applyUnplayedColor(color: Int) = setUnplayedColor(color)

    fun applyAdMarkerColor(color: Int) = setAdMarkerColor(color)

    fun applyPlayedAdMarkerColor(color: Int) = setPlayedAdMarkerColor(color)
}
