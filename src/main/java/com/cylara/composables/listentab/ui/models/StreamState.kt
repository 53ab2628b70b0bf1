/*
 * Play state is unavailable, or live with a playing flag; LIVE and NOT_PLAYING reuse instances.
 */
package com.cylara.composables.listentab.ui.models

sealed interface StreamState {

    object NotAvailable : StreamState

    data class Live(val isPlaying: Boolean) : StreamState

    companion object {
        val LIVE = Live(true)
        val NOT_PLAYING = Live(false)
    }
}
