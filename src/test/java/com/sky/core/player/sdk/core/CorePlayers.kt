package com.sky.core.player.sdk.core

import android.app.Activity
import com.sky.core.player.sdk.playerController.PlayerController
import com.sky.core.player.sdk.ui.VideoPlayerView
import org.robolectric.Robolectric

/** A player made through the SDK's entry point, in an activity showing its video view; raw items ask the video platform for nothing. */
fun corePlayer(): PlayerController {
    val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    setUpCoreSdk()
    val view = VideoPlayerView(activity).also { activity.setContentView(it) }
    return CoreSDK.get().createPlayerController(view, activity, null)
}
