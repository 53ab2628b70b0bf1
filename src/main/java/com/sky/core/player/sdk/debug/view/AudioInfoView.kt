/*
 * Adds a channel-count line at slot 4 to the four track lines the base view manages, and fills it
 * from the track properties when an event arrives for this view's own track type.
 */
package com.sky.core.player.sdk.debug.view

import android.content.Context
import android.util.AttributeSet

/**
 * Displays audio track info.
 */
class AudioInfoView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet?, defStyle: Int = 0, defStyleRes: Int = 0
) : TrackInfoView(context, attrs, defStyle, defStyleRes) {

    override val trackType: Int
        get() = 1

    override fun initialize() {
        super.initialize()
        updateChannels("-")
        redraw()
    }

    override fun maxEntries(): Int = MAX_ENTRIES

    override fun onTrackSelectionChanged(
        type: Int,
        id: String?,
        codec: String?,
        secure: Boolean,
        properties: Map<*, *>
    ) {
        if (type == 1) {
            // Channels are set before delegating, so the base class's redraw, which runs for the
            // same type, already includes the new value.
            updateChannels(properties["audio_channels"]?.toString() ?: "-")
        }
        super.onTrackSelectionChanged(type, id, codec, secure, properties)
    }

    override fun title(): String = "AUDIO"

    private fun updateChannels(channels: String) {
        entries[CHANNELS_INDEX] = "Channels: $channels"
    }

    private companion object {
        /**
         * Slot 5 is never written in this class and stays null, and redraw skips null entries.
         */
        private const val MAX_ENTRIES = 6

        private const val CHANNELS_INDEX = 4
    }
}
