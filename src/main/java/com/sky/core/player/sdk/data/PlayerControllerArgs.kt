/*
 * Bundles a player view, its activity and an optional lifecycle into one value.
 */
package com.sky.core.player.sdk.data

import android.app.Activity
import androidx.lifecycle.Lifecycle
import com.sky.core.player.sdk.ui.VideoPlayerView

internal data class PlayerControllerArgs(
    val videoPlayerView: VideoPlayerView,
    val activity: Activity,
    val lifecycle: Lifecycle?,
)
