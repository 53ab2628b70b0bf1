/*
 * Builds one network client, one device context and one tracking interactor for the FreeWheel
 * tests. The same instances are exposed both as fields and through the add-on DI container. A test
 * that reads the fields and a class that resolves from di therefore share them. Requests carry the
 * device context's user agent, which the tests check on the mock server.
 */
package com.sky.core.player.sdk.addon.freewheel.service

import androidx.test.core.app.ApplicationProvider
import com.sky.core.player.addon.common.DeviceContext
import com.sky.core.player.addon.common.DeviceContextImpl
import com.sky.core.player.addon.common.internal.di.AddonInjector
import com.sky.core.player.sdk.addon.networkLayer.NativeNetworkApi
import com.sky.core.player.sdk.addon.networkLayer.NetworkApi
import okhttp3.OkHttpClient
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.singleton

/** The SDK's own network client, device context and ad tracking, as the FreeWheel tests reach their MockWebServer through them. */
internal class FreewheelTestSdk : AddonInjector {
    /**
     * The tests expect "core-player-test" to arrive as the User-Agent header.
     */
    val deviceContext = DeviceContextImpl(
        ApplicationProvider.getApplicationContext(), "core-player-test", "1", "1", "app", "1", "bundle", "1", "en", null,
    )
    /**
     * The network client's own container, holding a plain OkHttp client and the device context
     * above.
     */
    val networkApi = NativeNetworkApi(DI {
        bind<OkHttpClient>() with singleton { OkHttpClient() }
        bind<DeviceContext>() with singleton { deviceContext }
    })
    /**
     * Sends its beacons through the same network client.
     */
    val tracking = FreewheelTrackingInteractorImpl(networkApi, deviceContext)
    /**
     * Resolves to the same instances as the fields above, so anything built from sdk.di shares
     * them.
     */
    override val di = DI {
        bind<NetworkApi>() with singleton { networkApi }
        bind<DeviceContext>() with singleton { deviceContext }
        bind<FreewheelTrackingInteractor>() with singleton { tracking }
    }
}
