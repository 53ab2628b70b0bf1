package com.sky.core.player.sdk.core

import android.app.Activity
import com.sky.core.player.sdk.data.Configuration
import com.sky.core.player.sdk.ovpService.OVPIntegrationProvider
import com.sky.core.player.sdk.playerController.PlayerController
import com.sky.core.player.sdk.ui.VideoPlayerView
import okhttp3.OkHttpClient
import org.robolectric.Robolectric

/**
 * A player made through the SDK's entry point (with [platform], [configuration] and [client]), in an activity showing its video view, which
 * [shown] is given; raw items ask the video platform for nothing.
 */
internal fun corePlayer(
    platform: OVPIntegrationProvider = videoPlatform(),
    configuration: Configuration = coreConfiguration(),
    client: OkHttpClient = OkHttpClient(),
    shown: (VideoPlayerView) -> Unit = {},
): PlayerController {
    val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    setUpCoreSdk(platform, configuration, client)
    val view = VideoPlayerView(activity).also { activity.setContentView(it); shown(it) }
    return CoreSDK.get().createPlayerController(view, activity, null)
}
