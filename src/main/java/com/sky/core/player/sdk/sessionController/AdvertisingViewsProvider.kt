/*
 * Resolves the player view from the session injector, gathers every ad listener's overlay views,
 * and writes the resulting AdvertisingViews into the shared reference cell for the caller to read.
 */
package com.sky.core.player.sdk.sessionController

import android.view.View

import com.sky.core.player.addon.common.data.AdvertisingViews
import com.sky.core.player.sdk.ui.VideoPlayerView

import kotlin.jvm.internal.Ref

import org.kodein.di.direct
import org.kodein.di.instance

class AdvertisingViewsProvider(
    private val advertisingViews: Ref.ObjectRef<AdvertisingViews?>,
    private val controller: SessionControllerImpl
) : () -> Unit {
    override fun invoke() {
        with(controller) {
            val videoPlayer = sessionInjector.direct.instance<VideoPlayerView>() as View

            // Each listener's overlay views are appended in listener order; with no listeners the
            // overlay list is empty but the player view is still set.
            advertisingViews.element = adListeners.fold(emptyList()) { acc, adListener ->
                acc + adListener.provideAdvertisingOverlayViews()
            }.let { advertisingOverlayViews -> AdvertisingViews(videoPlayer, advertisingOverlayViews) }
        }
    }
}
