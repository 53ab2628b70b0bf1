/*
 * Checks which advert add-ons the factory builds for each advertising strategy on a VOD item. A
 * FreeWheel configuration and the test SDK are set up once. Each case then swaps only the strategy
 * provider and the ad configuration service URL. Add-ons are compared by class, and in order.
 */
package com.sky.core.player.sdk.addon

import com.sky.core.player.addon.common.ads.AdvertisingStrategy
import com.sky.core.player.addon.common.playout.CommonPlaybackType
import com.sky.core.player.sdk.addon.adbreakpolicy.AdBreakPolicyAddonImpl
import com.sky.core.player.sdk.addon.freewheel.FreewheelAddon
import com.sky.core.player.sdk.addon.freewheel.FreewheelConfiguration
import com.sky.core.player.sdk.addon.freewheel.service.FreewheelTestSdk
import com.sky.core.player.sdk.core.testClient
import com.sky.core.player.sdk.data.Configuration
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A session's advert add-ons follow the advertising strategy of its playback type. */
@RunWith(RobolectricTestRunner::class)
class AddonFactoryImplTest {

    /**
     * Gives the factory an ad server configuration, so that it is able to build the client-side
     * add-ons.
     */
    private val configuration = Configuration(testClient, freewheelConfiguration = FreewheelConfiguration("http://ads.test/ad/g/1", "42", "test-profile"))
    private val factory = AddonFactoryImpl(configuration.toAddonFactoryConfiguration(false, "video/mp4"), FreewheelTestSdk())

    /**
     * Starts from the real advertising configuration and overrides only vacUrl and
     * strategyProvider. It returns the classes of the add-ons built, in the order the factory
     * builds them.
     */
    private fun addonsFor(strategy: AdvertisingStrategy, vacUrl: String? = null) = factory.getAdvertisingAddOns(
        CommonPlaybackType.Vod,
        null,
        configuration.getAdvertisingConfiguration("video/mp4").copy(vacUrl = vacUrl, strategyProvider = { strategy }),
    ).map { it::class }

    @Test
    fun eachStrategyGetsItsAdvertAddons() {
        // The order counts: the ad break policy add-on comes before the FreeWheel add-on.
        val clientSide = listOf(AdBreakPolicyAddonImpl::class, FreewheelAddon::class)
        assertEquals(clientSide, addonsFor(AdvertisingStrategy.ManualCSAI))
        // Automatic client-side ads come with the ad configuration service's URL only.
        assertEquals(emptyList<Any>(), addonsFor(AdvertisingStrategy.AutomaticCSAI))
        assertEquals(clientSide, addonsFor(AdvertisingStrategy.AutomaticCSAI, vacUrl = "http://vac.test"))
        // Server-side strategies get nothing without a server-side configuration, nor does None.
        assertEquals(emptyList<Any>(), addonsFor(AdvertisingStrategy.ManualSSAI, vacUrl = "http://vac.test"))
        assertEquals(emptyList<Any>(), addonsFor(AdvertisingStrategy.AutomaticSSAI, vacUrl = "http://vac.test"))
        assertEquals(emptyList<Any>(), addonsFor(AdvertisingStrategy.None, vacUrl = "http://vac.test"))
    }
}
