/*
 * Builds the list of server-side ad insertion addons for a playback by looking up the SSAI
 * configuration for its playback type and branching on that configuration's subtype. A YoSpace
 * configuration yields a YoSpace addon. A manual MediaTailor configuration yields a MediaTailor
 * addon fed by a manual service provider. Both are paired with an ad break policy addon built from
 * the same advertising configuration, while any other configuration, or none, yields an empty
 * list.
 */
package com.sky.core.player.sdk.addon

import com.sky.core.player.addon.common.Addon
import com.sky.core.player.addon.common.ads.SSAIConfiguration
import com.sky.core.player.addon.common.internal.di.AddonInjector
import com.sky.core.player.addon.common.playout.CommonPlaybackType
import com.sky.core.player.sdk.addon.adbreakpolicy.AdBreakPolicyAddon
import com.sky.core.player.sdk.addon.adbreakpolicy.AdBreakPolicyAddonImpl
import com.sky.core.player.sdk.addon.adbreakpolicy.AdBreakSeekRules
import com.sky.core.player.sdk.addon.mediaTailor.MediaTailorAddon
import com.sky.core.player.sdk.addon.mediaTailor.provider.ManualMTServiceProvider
import com.sky.core.player.sdk.addon.yospace.YoSpaceAdvertAddOn

internal class NowTvAdvertAddonsCreator(
    private val addonFactoryConfiguration: AddonFactoryConfiguration,
    private val injector: AddonInjector,
) : AdvertAddonsCreator(
    addonFactoryConfiguration,
    injector,
) {

    private fun ssaiMediaTailorAddons(
        advertisingConfig: AdvertisingConfiguration,
        ssaiConfig: SSAIConfiguration.MediaTailor.ManualMediaTailor
    ): List<Addon> {
        // A new provider is created on each call, built from the same manual configuration and
        // injector, and handed only to this MediaTailor addon.
        val provider = ManualMTServiceProvider(
            ssaiConfig,
            injector,
        )
        return listOf(
            MediaTailorAddon(
                ssaiConfig,
                advertisingConfig.preferredMediaType,
                injector,
                provider
            ),
            createAdBreakRulesAddOn(advertisingConfig)
        )
    }

    private fun ssaiYospaceAddons(
        advertisingConfig: AdvertisingConfiguration,
        ssaiConfig: SSAIConfiguration.YoSpace
    ): List<Addon> {
        return listOf(
            YoSpaceAdvertAddOn(
                ssaiConfig,
                addonFactoryConfiguration.appConfiguration.proposition,
                advertisingConfig.preferredMediaType,
                injector
            ),
            createAdBreakRulesAddOn(advertisingConfig)
        )
    }

    /**
     * Uses the configured content playback threshold when an ad break policy configuration is
     * present; otherwise it falls back to AdBreakSeekRules with its default arguments.
     */
    private fun createAdBreakRulesAddOn(advertisingConfig: AdvertisingConfiguration): AdBreakPolicyAddon {
        val ssaiModeMinimumAllowedStartPosition = advertisingConfig.adBreakPolicyConfiguration?.let {
            AdBreakSeekRules(
                contentPlaybackThresholdInSeconds = it.contentPlaybackThresholdInSeconds
            )
        } ?: AdBreakSeekRules()
        return AdBreakPolicyAddonImpl(
            ssaiModeMinimumAllowedStartPosition
        )
    }

    /**
     * Returns an empty list when there is no configuration provider, when the provider gives no
     * configuration for this playback type, or when the configuration is neither YoSpace nor
     * manual MediaTailor.
     */
    override fun getManualSSAIAdvertAddons(advertisingConfig: AdvertisingConfiguration, playbackType: CommonPlaybackType): List<Addon> =
        advertisingConfig.ssaiConfigurationProvider?.configurationForType(playbackType)?.let {
            when (it) {
                is SSAIConfiguration.YoSpace -> ssaiYospaceAddons(advertisingConfig, it)
                is SSAIConfiguration.MediaTailor.ManualMediaTailor -> ssaiMediaTailorAddons(advertisingConfig, it)
                else -> emptyList()
            }
        } ?: emptyList()

}
