/*
 * Turns an AdvertisingConfiguration into the list of addons for one advertising mode: automatic or
 * manual, client-side (Freewheel) or server-side (YoSpace, MediaTailor). Each shown builder
 * returns an empty list when its required setting is absent. Otherwise it adds an
 * AdBreakPolicyAddonImpl whose seek rules come from getAdsRulesByConfiguration, together with the
 * ad addon. Manual server-side selection is left to subclasses, which can use the protected
 * helpers for MediaTailor providers and VAC variants.
 */
package com.sky.core.player.sdk.addon

import com.sky.core.player.addon.common.Addon
import com.sky.core.player.addon.common.ads.SSAIConfiguration
import com.sky.core.player.addon.common.data.VACVariant
import com.sky.core.player.addon.common.internal.di.AddonInjector
import com.sky.core.player.addon.common.playout.CommonPlaybackType
import com.sky.core.player.sdk.addon.adbreakpolicy.AdBreakPolicyAddonImpl
import com.sky.core.player.sdk.addon.adbreakpolicy.AdBreakSeekRules
import com.sky.core.player.sdk.addon.freewheel.FreewheelAddon
import com.sky.core.player.sdk.addon.mediaTailor.MediaTailorAddon
import com.sky.core.player.sdk.addon.mediaTailor.provider.AutomaticMTServiceProvider
import com.sky.core.player.sdk.addon.mediaTailor.provider.MediaTailorServiceProvider
import com.sky.core.player.sdk.addon.mediaTailor.provider.ProxyMTServiceProvider
import com.sky.core.player.sdk.addon.yospace.YoSpaceAdvertAddOn

/**
 *  Class to create addon.
 *
 */
internal abstract class AdvertAddonsCreator(private val addonFactoryConfiguration: AddonFactoryConfiguration, private val injector: AddonInjector) {

  /**
   * Requires a vacUrl, but the URL itself is not passed on, and FreewheelAddon gets a null
   * fwConfig, unlike the manual path.
   */
  fun getAutomaticCSAIAdvertAddons(advertisingConfig: AdvertisingConfiguration): List<Addon> {
    return advertisingConfig.vacUrl?.let { vacUrl ->
      listOf(
          AdBreakPolicyAddonImpl(getAdsRulesByConfiguration(advertisingConfig)),
          FreewheelAddon(
              fwConfig = null,
              fwTimeout = advertisingConfig.freewheelBootstrapTimeout,
              fwImpressionTimeout = advertisingConfig.freewheelImpressionTimeout,
              preferredMediaType = advertisingConfig.preferredMediaType, injector)
      )
    } ?: emptyList()
  }

  /**
   * Open, so subclasses may replace it; the result holds the policy addon plus at most one ad
   * addon.
   */
  open fun getAutomaticSSAIAdvertAddons(advertisingConfig: AdvertisingConfiguration, playbackType: CommonPlaybackType): List<Addon> {
    return mutableListOf<Addon>().also { result ->
      advertisingConfig.vacUrl?.let {
        // Yields nothing when no provider is set or it returns no configuration for this playback
        // type.
        advertisingConfig.ssaiConfigurationProvider?.configurationForType(playbackType)?.let { ssaiConfig ->
          when (ssaiConfig) {
            is SSAIConfiguration.YoSpace -> {
              result.add(
                  YoSpaceAdvertAddOn(
                      serviceLocationConfiguration = ssaiConfig,
                      applicationId = addonFactoryConfiguration.appConfiguration.proposition,
                      preferredMediaType = advertisingConfig.preferredMediaType,
                      injector
                  )
              )
            }

            is SSAIConfiguration.MediaTailor.AutomaticMediaTailor -> {
              val mediaTailorServiceProvider = automaticMediaTailorServiceProvider(ssaiConfig)
              result.add(
                  MediaTailorAddon(
                      configuration = ssaiConfig,
                      preferredMediaType = advertisingConfig.preferredMediaType,
                      injector,
                      mediaTailorServiceProvider
                  )
              )
            }

            else -> {}
          }

          // Added for any configuration that gets this far, including one reaching the else
          // branch, which yields a list holding only the policy addon.
          result.add(AdBreakPolicyAddonImpl(getAdsRulesByConfiguration(advertisingConfig)))
        }
      }
    }
  }

  /**
   * Keyed on freewheelConfiguration rather than vacUrl; without it the result is empty.
   */
  fun getManualCSAIAdvertAddons(advertisingConfig: AdvertisingConfiguration): List<Addon> {
    return advertisingConfig.freewheelConfiguration?.let { fwConfig ->
      listOf(
          AdBreakPolicyAddonImpl(getAdsRulesByConfiguration(advertisingConfig)),
          FreewheelAddon(fwConfig,
              advertisingConfig.freewheelBootstrapTimeout,
              advertisingConfig.freewheelImpressionTimeout,
              advertisingConfig.preferredMediaType, injector)
      )
    } ?: emptyList()
  }

  /**
   * Implementations choose the manual server-side addons for the given playback type.
   */
  abstract fun getManualSSAIAdvertAddons(advertisingConfig: AdvertisingConfiguration, playbackType: CommonPlaybackType): List<Addon>

  protected fun automaticMediaTailorServiceProvider(config: SSAIConfiguration.MediaTailor.AutomaticMediaTailor): MediaTailorServiceProvider {
    // enableVAMProxy picks the proxy provider; both providers receive the same injector, config
    // and "mediaTailor" tag.
    return if (config.enableVAMProxy) {
      ProxyMTServiceProvider(injector, config, "mediaTailor")
    } else {
      AutomaticMTServiceProvider(injector, config, "mediaTailor")
    }
  }

  protected fun getVACVariant(ssaiConfig: SSAIConfiguration): VACVariant {
    // The when has no else branch, so YoSpace and MediaTailor cover every SSAIConfiguration, and
    // any MediaTailor subtype maps to VACVariant.MediaTailor.
    return when (ssaiConfig) {
      is SSAIConfiguration.YoSpace -> VACVariant.YoSpace
      is SSAIConfiguration.MediaTailor -> VACVariant.MediaTailor
    }
  }

  /**
   * A missing adBreakPolicyConfiguration falls back to the AdBreakSeekRules defaults; otherwise
   * only the playback threshold and ignoreWatchedFlag are carried over.
   */
  protected fun getAdsRulesByConfiguration(advertisingConfig: AdvertisingConfiguration): AdBreakSeekRules =
      advertisingConfig.adBreakPolicyConfiguration?.let { adBreakPolicyConfiguration ->
        AdBreakSeekRules(
            contentPlaybackThresholdInSeconds = adBreakPolicyConfiguration.contentPlaybackThresholdInSeconds,
            ignoreWatchedFlag = adBreakPolicyConfiguration.ignoreWatchedFlag
        )
      } ?: AdBreakSeekRules()
}
