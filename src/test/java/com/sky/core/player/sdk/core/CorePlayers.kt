package com.sky.core.player.sdk.core

import android.app.Activity
import androidx.test.core.app.ApplicationProvider
import com.sky.core.player.sdk.data.ClientInformation
import com.sky.core.player.sdk.data.Configuration
import com.sky.core.player.sdk.data.Proposition
import com.sky.core.player.sdk.di.CoreInjectorImpl
import com.sky.core.player.sdk.ovpService.OVPIntegrationProvider
import com.sky.core.player.sdk.playerController.PlayerController
import com.sky.core.player.sdk.ui.VideoPlayerView
import java.lang.reflect.Proxy
import okhttp3.OkHttpClient
import org.robolectric.Robolectric

/** A player made through the SDK's entry point, in an activity showing its video view; raw items ask the video platform for nothing. */
fun corePlayer(): PlayerController {
    val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    val injector = CoreInjectorImpl(ApplicationProvider.getApplicationContext()).apply { defaultOkHttpClient = OkHttpClient() }
    CoreSDK.get().setDependencies(
        injector,
        Configuration(ClientInformation("provider", Proposition.OneApp, "GB")),
        // A raw item asks the video platform for nothing: its playout is its manifest URL.
        Proxy.newProxyInstance(OVPIntegrationProvider::class.java.classLoader, arrayOf(OVPIntegrationProvider::class.java)) { proxy, method, args ->
            when (method.name) { "hashCode" -> System.identityHashCode(proxy); "equals" -> proxy === args?.get(0); else -> null }
        } as OVPIntegrationProvider,
    )
    val view = VideoPlayerView(activity).also { activity.setContentView(it) }
    return CoreSDK.get().createPlayerController(view, activity, null)
}
