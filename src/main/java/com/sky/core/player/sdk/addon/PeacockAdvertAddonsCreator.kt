/*
 * Builds the server-side ad insertion addons for a playback only when the advertising
 * configuration has a VAC URL. Without one, or without an SSAI configuration for the playback
 * type, the list is empty. A YoSpace configuration adds a YoSpace addon, and an automatic
 * MediaTailor configuration adds a MediaTailor addon whose service provider comes from the
 * inherited factory.
 */
package com.sky.core.player.sdk.addon

import com.sky.core.player.addon.common.Addon
import com.sky.core.player.addon.common.ads.SSAIConfiguration
import com.sky.core.player.addon.common.internal.di.AddonInjector
import com.sky.core.player.addon.common.playout.CommonPlaybackType
import com.sky.core.player.sdk.addon.adbreakpolicy.AdBreakPolicyAddonImpl
import com.sky.core.player.sdk.addon.mediaTailor.MediaTailorAddon
import com.sky.core.player.sdk.addon.yospace.YoSpaceAdvertAddOn

internal class PeacockAdvertAddonsCreator(
    private val addonFactoryConfiguration: AddonFactoryConfiguration,
    private val injector: AddonInjector,
) : AdvertAddonsCreator(
    addonFactoryConfiguration,
    injector,
) {

    override fun getManualSSAIAdvertAddons(advertisingConfig: AdvertisingConfiguration, playbackType: CommonPlaybackType): List<Addon> =
        if (advertisingConfig.vacUrl != null) {
            advertisingConfig.ssaiConfigurationProvider?.configurationForType(playbackType)?.let {
                // Addons are collected in a mutable list so the ad break policy addon is always
                // appended last.
                mutableListOf<Addon>().apply {
                    when (it) {
                        is SSAIConfiguration.YoSpace -> add(
                            YoSpaceAdvertAddOn(
                                it,
                                addonFactoryConfiguration.appConfiguration.proposition,
                                advertisingConfig.preferredMediaType,
                                injector
                            )
                        )

                        is SSAIConfiguration.MediaTailor.AutomaticMediaTailor -> {
                            val provider = automaticMediaTailorServiceProvider(it)
                            add(
                                MediaTailorAddon(
                                    it,
                                    advertisingConfig.preferredMediaType,
                                    injector,
                                    provider,
                                )
                            )
                        }

                        else -> {}
                    }

                    // This runs after the subtype switch for every non-null configuration, so a
                    // configuration of any other subtype still produces a one-element list holding
                    // only the ad break policy addon; its rules come from the inherited lookup on
                    // the advertising configuration.
                    add(
                        AdBreakPolicyAddonImpl(
                            getAdsRulesByConfiguration(
                                advertisingConfig,
                            )
                        )
                    )
                }
            } ?: emptyList()
        } else emptyList()

}
