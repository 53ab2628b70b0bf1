package com.sky.core.player.sdk.di

import android.app.Activity
import com.sky.core.player.sdk.ui.VideoPlayerView
import org.kodein.di.DI
import org.kodein.di.DIAware
import org.kodein.di.bind
import org.kodein.di.instance

/**
 * One player's injector: the SDK's bindings together with the view that player draws in and the
 * activity that hosts it; released with the player.
 */
internal class PlayerInjector(
    coreInjector: DIAware,
    videoPlayerView: VideoPlayerView,
    activity: Activity,
) : ReleasableDiAware {

    override val di = DI {
        extend(coreInjector.di)
        bind<VideoPlayerView>() with instance(videoPlayerView)
        bind<Activity>() with instance(activity)
    }

    override fun release() {
        PlayerScope.release()
        SessionItemScope.release()
    }
}
