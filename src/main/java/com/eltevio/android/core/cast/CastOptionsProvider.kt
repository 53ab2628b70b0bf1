/*
 * Supplies the Cast framework's configuration: which receiver app to launch on the cast device,
 * and how the media notification and expanded controller behave. getCastOptions builds these
 * options. getAdditionalSessionProviders adds no session providers beyond the default Cast one.
 */
package com.eltevio.android.core.cast

import android.content.Context
import com.google.android.gms.cast.framework.CastOptions
import com.google.android.gms.cast.framework.OptionsProvider
import com.google.android.gms.cast.framework.SessionProvider
import com.google.android.gms.cast.framework.media.CastMediaOptions
import com.google.android.gms.cast.framework.media.MediaIntentReceiver
import com.google.android.gms.cast.framework.media.NotificationOptions
import com.eltevio.android.core.cast.castuiwrappers.ExpandedControlsActivity
import castoptions.CastAppConfig

class CastOptionsProvider : OptionsProvider {

    /**
     * The notification offers two actions, toggle playback and stop casting. intArrayOf(0) shows
     * only index 0, toggle playback, in the compact notification. Tapping the notification and
     * opening the expanded controller both lead to ExpandedControlsActivity.
     */
    override fun getCastOptions(context: Context): CastOptions {
        // The receiver app launched on the cast device is the one named by CastAppConfig.receiverAppId.
        return CastOptions.Builder()
            .setReceiverApplicationId(CastAppConfig.receiverAppId)
            .setCastMediaOptions(
                CastMediaOptions.Builder()
                    .setNotificationOptions(
                        NotificationOptions.Builder()
                            .setActions(
                                listOf(
                                    MediaIntentReceiver.ACTION_TOGGLE_PLAYBACK,
                                    MediaIntentReceiver.ACTION_STOP_CASTING
                                ),
                                intArrayOf(0)
                            )
                            .setTargetActivityClassName(ExpandedControlsActivity::class.java.name)
                            .build()
                    )
                    .setExpandedControllerActivityClassName(ExpandedControlsActivity::class.java.name)
                    .build()
            )
            .build()
    }



    override fun getAdditionalSessionProviders(context: Context): List<SessionProvider>? {
        // Null means no extra session providers, so only regular Cast sessions are created.
        return null
    }
}
