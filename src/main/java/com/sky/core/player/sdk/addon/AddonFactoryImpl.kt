package com.sky.core.player.sdk.addon

import com.sky.core.player.addon.common.Addon
import com.sky.core.player.addon.common.ads.AdvertisingStrategy
import com.sky.core.player.addon.common.factory.AppConfiguration
import com.sky.core.player.addon.common.internal.di.AddonInjector
import com.sky.core.player.addon.common.playout.CommonPlaybackType
import com.sky.core.player.addon.common.session.CommonSessionOptions

/**
 * The add-ons that [configuration] turns on and that this build holds. The analytics add-ons
 * (Adobe, Conviva, ComScore, Nielsen, Open Measurement) are not in the build yet, so a session runs
 * with none of them. The advert add-ons are made by the proposition's creator (NOW's, or the
 * Peacock one that the other propositions share) for the strategy of the playback type.
 */
internal class AddonFactoryImpl(private val configuration: AddonFactoryConfiguration, injector: AddonInjector) : AddonFactory {
    private val advertAddonsCreator = when (configuration.appConfiguration.proposition) {
        AppConfiguration.Proposition.Nowtv -> NowTvAdvertAddonsCreator(configuration, injector)
        else -> PeacockAdvertAddonsCreator(configuration, injector)
    }

    override fun getAddons(contentType: CommonPlaybackType, sessionOptions: CommonSessionOptions?): List<Addon> = emptyList()

    override fun getAdvertisingAddOns(
        contentType: CommonPlaybackType,
        sessionOptions: CommonSessionOptions?,
        advertisingConfiguration: AdvertisingConfiguration,
    ): List<Addon> = with(advertAddonsCreator) {
        when (advertisingConfiguration.strategyProvider.strategyForType(contentType)) {
            AdvertisingStrategy.None -> emptyList()
            AdvertisingStrategy.AutomaticCSAI -> getAutomaticCSAIAdvertAddons(advertisingConfiguration)
            AdvertisingStrategy.ManualCSAI -> getManualCSAIAdvertAddons(advertisingConfiguration)
            AdvertisingStrategy.AutomaticSSAI -> getAutomaticSSAIAdvertAddons(advertisingConfiguration, contentType)
            AdvertisingStrategy.ManualSSAI -> getManualSSAIAdvertAddons(advertisingConfiguration, contentType)
        }
    }
}
