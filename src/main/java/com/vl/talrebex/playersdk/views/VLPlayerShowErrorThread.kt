/*
 * Hides the player's error view, or waits three seconds on a background thread and then runs
 * VLPlayerRunnable(player, 1) on the UI thread.
 */
package com.vl.talrebex.playersdk.views

import android.app.Activity
import android.view.View

internal class VLPlayerShowErrorThread(private val player: VLPlayer) : Thread() {
    companion object {
        fun hideErrorView(player: VLPlayer) {
            player.error?.let { view -> view.visibility = View.GONE                 }
        }
    }

    override fun run() {
        try {
            // An interrupted sleep only ends the wait early; the runnable is still posted.
            sleep(3000)
        } catch (e: InterruptedException) {
            // Ignored
        }
        (player.mContext as Activity?)?.runOnUiThread(VLPlayerRunnable(player, 1))
    }
}
