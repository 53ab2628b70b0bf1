/*
 * Slots 0 to 3 hold the id, codec, secure flag and bitrate of one selected track. Events for other
 * track types are ignored by comparing them against trackType. Subclasses set the array size
 * through maxEntries and may fill the slots above 3.
 */
package com.sky.core.player.sdk.debug.view

import android.content.Context
import android.util.AttributeSet

/**
 * Base class for views showing info about a selected track.
 */
abstract class TrackInfoView(
    context: Context, attrs: AttributeSet?, defStyle: Int, defStyleRes: Int
) : InfoView(context, attrs, defStyle, defStyleRes) {

    init {
        isSaveEnabled = true
    }

    abstract val trackType: Int

    /**
     * maxEntries must be at least 4, or the fixed slots below fail with
     * ArrayIndexOutOfBoundsException.
     */
    override fun entries(): Int = maxEntries()

    override fun initialize() {
        updateId("-")
        updateCodec("-")
        updateSecure("-")
        updateBitrate("-")
    }

    abstract fun maxEntries(): Int

    protected fun updateAndRedraw(fn: () -> Unit) {
        fn()
        redraw()
    }

    override fun onTrackSelectionChanged(
        type: Int, id: String?, codec: String?, secure: Boolean, properties: Map<*, *>
    ) {
        if (type == trackType) {
            // A missing id or codec shows "-", and properties are ignored at this level.
            updateId(id ?: "-")
            updateCodec(codec ?: "-")
            updateSecure(if (secure) "YES" else "NO")
            redraw()
        }
    }

    override fun onTrackBitrateChanged(bitrate: Int, type: Int) {
        if (type == trackType) {
            // The raw integer is shown as is, so 128000 prints "Bitrate: 128000".
            updateAndRedraw { updateBitrate(bitrate.toString()) }
        }
    }

    private fun updateId(id: String) {
        entries[ID_INDEX] = "Id: $id"
    }

    private fun updateCodec(codec: String) {
        entries[CODEC_INDEX] = "Codec: $codec"
    }

    private fun updateSecure(value: String) {
        entries[SECURE_INDEX] = "Secure: $value"
    }

    private fun updateBitrate(bitrate: String) {
        entries[BITRATE_INDEX] = "Bitrate: $bitrate"
    }

    companion object {
        private const val ID_INDEX = 0

        private const val CODEC_INDEX = 1

        private const val SECURE_INDEX = 2

        private const val BITRATE_INDEX = 3
    }
}
