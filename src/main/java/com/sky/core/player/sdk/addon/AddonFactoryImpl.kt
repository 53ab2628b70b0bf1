package com.sky.core.player.sdk.addon

import android.content.Context
import com.sky.core.player.addon.common.Addon
import com.sky.core.player.addon.common.DeviceContext
import com.sky.core.player.addon.common.config.ConvivaConfiguration
import com.sky.core.player.addon.common.ads.AdvertisingStrategy
import com.sky.core.player.addon.common.factory.AppConfiguration
import com.sky.core.player.addon.common.internal.di.AddonInjector
import com.sky.core.player.addon.common.playout.CommonPlaybackType
import com.sky.core.player.addon.common.session.CommonSessionOptions
import com.sky.core.player.sdk.addon.adobe.AdobeMediaAddon
import com.sky.core.player.sdk.addon.adobe.AdobeMediaConfiguration
import com.sky.core.player.sdk.addon.conviva.AudioTrackChangeInducedBufferingWorkaround
import com.sky.core.player.sdk.addon.conviva.ConvivaAddon
import com.sky.core.player.sdk.addon.conviva.ConvivaAnalyticsWrapper
import com.sky.core.player.sdk.addon.conviva.data.ConvivaMetadata
import com.sky.core.player.sdk.addon.conviva.metadata.adapters.CommonConvivaMetadataAdapter
import com.sky.core.player.sdk.addon.conviva.metadata.adapters.ConvivaPeacockMetadataAdapter
import com.sky.core.player.sdk.addon.metadata.AddonMetadataAdapter
import com.sky.core.player.sdk.addon.nielsen.NielsenAddon
import com.sky.core.player.sdk.addon.nielsen.NielsenAppSdkWrapper
import com.sky.core.player.sdk.addon.nielsen.NielsenConfiguration
import com.sky.core.player.sdk.addon.nielsen.metadata.NielsenMetadata
import com.sky.core.player.sdk.addon.nielsen.metadata.NielsenMetadataAdapter
import com.sky.core.player.sdk.addon.openMeasurement.OpenMeasurementAddon
import com.sky.core.player.sdk.addon.openMeasurement.OpenMeasurementConfiguration
import org.kodein.di.direct
import org.kodein.di.instance

/**
 * The add-ons that [configuration] turns on and that this build holds: Conviva's, when it has a
 * Conviva configuration (its metadata as the Peacock adapter keeps it; NOW's and One App's adapters
 * need ids that nothing in the build binds), Nielsen's, when it has a Nielsen configuration (over
 * the Nielsen App SDK), Adobe's media add-on, when it has an Adobe media configuration (named
 * after the SDK), and Open Measurement's, when it has an Open Measurement configuration. The other
 * analytics add-on (ComScore) is not in the build yet.
 * The advert add-ons are made by the proposition's creator (NOW's, or the
 * Peacock one that the other propositions share) for the strategy of the playback type.
 */
internal class AddonFactoryImpl(private val configuration: AddonFactoryConfiguration, private val injector: AddonInjector) : AddonFactory {
    private val advertAddonsCreator = when (configuration.appConfiguration.proposition) {
        AppConfiguration.Proposition.Nowtv -> NowTvAdvertAddonsCreator(configuration, injector)
        else -> PeacockAdvertAddonsCreator(configuration, injector)
    }

    override fun getAddons(contentType: CommonPlaybackType, sessionOptions: CommonSessionOptions?): List<Addon> =
        listOfNotNull(
            configuration.convivaConfiguration?.let(::convivaAddon),
            configuration.nielsenConfiguration?.let(::nielsenAddon),
            configuration.adobeMediaConfiguration?.let(::adobeMediaAddon),
            configuration.openMeasurementConfiguration?.let(::openMeasurementAddon),
        )

    private fun adobeMediaAddon(adobe: AdobeMediaConfiguration): Addon =
        AdobeMediaAddon(adobe, injector.di.direct.instance<DeviceContext>().sdkName, configuration.appConfiguration.proposition, injector)

    @Suppress("UNCHECKED_CAST")
    private fun convivaAddon(conviva: ConvivaConfiguration): Addon {
        val deviceContext = injector.di.direct.instance<DeviceContext>()
        val analytics = ConvivaAnalyticsWrapper(injector.di.direct.instance<Context>(tag = "APPLICATION_CONTEXT"), conviva)
        val common = CommonConvivaMetadataAdapter(deviceContext, conviva, conviva.playerName ?: deviceContext.sdkName, "NA", isApple = false)
        return ConvivaAddon(
            analytics,
            AudioTrackChangeInducedBufferingWorkaround(analytics),
            ConvivaPeacockMetadataAdapter(common) as AddonMetadataAdapter<ConvivaMetadata>,
            conviva.shouldReportTimedMetadata,
        )
    }

    @Suppress("UNCHECKED_CAST")
    private fun nielsenAddon(nielsen: NielsenConfiguration): Addon {
        val context = injector.di.direct.instance<Context>(tag = "APPLICATION_CONTEXT")
        return NielsenAddon(
            { appConfig -> NielsenAppSdkWrapper(context, appConfig) },
            nielsen,
            NielsenMetadataAdapter(nielsen, injector.di.direct.instance()) as AddonMetadataAdapter<NielsenMetadata>,
            injector.di.direct.instance(arg = "NielsenAddon"),
        )
    }

    private fun openMeasurementAddon(openMeasurement: OpenMeasurementConfiguration): Addon = OpenMeasurementAddon(openMeasurement, injector)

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
