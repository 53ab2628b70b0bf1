/*
 * Builds, shows and sizes the schedule overlay drawn over the player. Invoking an instance hides
 * the error view, drops any old overlay, pauses playback, hides the controls and posts
 * VLPlayerImageRunnable. createSseOverlay adds a full-size overlay that removes itself when its
 * callback fires, and layoutSseOverlay sizes it to the player.
 */
package com.vl.talrebex.playersdk.views

import android.view.View
import android.widget.FrameLayout

internal class VLPlayerSseViewAdd(
    private val player: VLPlayer,
    private val startTime: Long?
) : () -> Unit {
    override fun invoke() {
        (player.error)?.let {
            it.visibility = View.GONE
        }
        // An old overlay is removed first so that only one is attached.
        if (player.sseOverlayView != null) {
            player.sseViewRemove()
        }
        // Playback is paused and the controls hidden so nothing plays or reacts under the overlay.
        player.forcePause(true)
        (player.playerView)?.hideController()

        player.post(VLPlayerImageRunnable(player,startTime,0))
    }
    companion object{
        fun createSseOverlay(player: VLPlayer, startTime: Long?) {
            // SSE overlay view drawn on top of the player
            player.sseOverlayView = SseOverlayView(
                player.mContext,
                null,
                startTime,
                player.showScheduleTimer,
                player.getSSEOverLayCountDownTitleLocalisedText(),
                player.getSSEOverLayEventEndTitleLocalisedText(),
                player.getSSEOverLayEventEndMessageLocalisedText(),
                player.sseBackgroundImage
            ) { isGameEnd ->
                if (isGameEnd) {
                    // When the event has ended, the last source call runs again before the overlay
                    // is removed.
                    player.lastSetSourceCall()
                }
                // The overlay is removed on every callback, whether or not the game has ended.
                player.sseViewRemove()
            }
            val params = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT
            )
            player.sseOverlayView?.layoutParams = params
            player.addView(player.sseOverlayView, params)
            player.sseOverlayView?.bringToFront()
            // Re-layout the overlay on the next frame so it fills the player.
            player.sseOverlayView?.post(VLPlayerRunnable(player,0))
        }
        fun layoutSseOverlay(player: VLPlayer) {
            val w = player.width; val h = player.height
            // Skips layout while the player has no size yet, as on the first frame; a 0 width
            // would give the overlay no area.
            if (w > 0 && h > 0) {
                val wSpec = View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY)
                val hSpec = View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY)
                player.sseOverlayView?.measure(wSpec, hSpec)
                player.sseOverlayView?.layout(0, 0, w, h)
                player.sseOverlayView?.requestLayout()
                player.sseOverlayView?.invalidate()
            }
        }
    }

}
