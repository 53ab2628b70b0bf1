/*
 * Lists the playback kinds and sorts them into live, download or VOD.
 */
package com.sky.core.player.sdk.common.ovp

enum class PlaybackType {
    Linear,
    VOD,
    SingleLiveEvent,
    FullEventReplay,
    Download,
    Clip,
    Preview;

    internal companion object {
        private fun isDownload(type: PlaybackType?) = type == Download

        fun isLive(type: PlaybackType?) = type == Linear || type == SingleLiveEvent

        /**
         * Null counts as VOD, because it is neither live nor Download.
         */
        internal fun isVod(type: PlaybackType?) = !isLive(type) && !isDownload(type)
    }
}
