/*
 * Builds a Kodein DI module for a given Context that imports the DRM, download and prefetch
 * modules and binds device-capability, subtitle, stall-checking and media collaborators. Singleton
 * bindings are created once per container, provider bindings give a new object on each request,
 * and factory bindings take an argument at lookup. Several bindings resolve tagged dependencies,
 * so "APPLICATION_CONTEXT", "MAIN_THREAD_COROUTINE_SCOPE", "sdk-checker" and both cache tags must
 * be bound somewhere in the same container.
 */
package com.sky.core.player.sdk.di

import android.content.Context
import android.media.AudioManager
import android.media.MediaCodecList
import com.sky.core.player.addon.common.internal.data.PlayerMetadata
import com.sky.core.player.sdk.addon.scte35Parser.AdCueGenerator
import com.sky.core.player.sdk.addon.ttml.SleEndTTMLEventExtractor
import com.sky.core.player.sdk.addon.ttml.TTMLParser
import com.sky.core.player.sdk.addon.ttml.TTMLParserImpl
import com.sky.core.player.sdk.exception.PlayerErrorChecker
import com.sky.core.player.sdk.playerEngine.playerBase.MaximumVideoQualitySelector
import com.sky.core.player.sdk.playerEngine.playerBase.MaximumVideoQualitySelectorImpl
import com.sky.core.player.sdk.playerEngine.playerBase.MediaFactory
import com.sky.core.player.sdk.playerEngine.playerBase.StuckSubtitleRemover
import com.sky.core.player.sdk.playerEngine.playerBase.stallchecker.DualMethodStallChecker
import com.sky.core.player.sdk.playerEngine.playerBase.stallchecker.PlayerStallChecker
import com.sky.core.player.sdk.util.AdCueParser
import com.sky.core.player.sdk.util.Capabilities
import com.sky.core.player.sdk.util.Display4kChecker
import com.sky.core.player.sdk.util.Display4kCheckerImpl
import com.sky.core.player.sdk.util.HardwareCapabilities
import com.sky.core.player.sdk.util.HardwareCapabilitiesImpl
import com.sky.core.player.sdk.util.HelioPlayerErrorChecker
import com.sky.core.player.sdk.util.PlayerCapabilities
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.factory
import org.kodein.di.instance
import org.kodein.di.provider
import org.kodein.di.singleton

object FlavorDependentModule : ParameterisedModule<Context> {

    /**
     * The parameter t is passed only to the download and prefetch modules. Bindings below get
     * their context from the tagged "APPLICATION_CONTEXT" instance instead.
     */
    override fun module(t: Context) = DI.Module("FlavorDependentModule-helioplayer") {
        import(DrmModule.module())
        import(DownloadModule.module(t))
        import(PrefetchModule.module(t))

        // The tag lets the capabilities binding below select this instance by name. Its codecs
        // come from the MediaCodecList factory, called with REGULAR_CODECS.
        bind<HardwareCapabilities>("DEVICE_CAPABILITIES") with singleton {
            HardwareCapabilitiesImpl(
                context = instance<Context>("APPLICATION_CONTEXT"),
                codecs = instance(arg = MediaCodecList.REGULAR_CODECS),
                buildPropProvider = instance(),
                displayManager = instance(),
                display4kChecker = instance(),
                audioManager = instance(),
                systemPropertiesProvider = instance(),
                mediaDrmCapabilities = instance(),
                sdkChecker = instance("sdk-checker")
            )
        }
        // The first two arguments are resolved by type. The third is the tagged hardware
        // capabilities singleton above.
        bind<Capabilities>("PLAYER_CAPABILITIES") with singleton {
            PlayerCapabilities(
                instance(),
                instance(),
                instance("DEVICE_CAPABILITIES")
            )
        }
        bind<AdCueParser>() with provider { AdCueGenerator() }
        // The caller supplies the subtitle-clearing callback at lookup, so each lookup builds a
        // separate remover around that callback.
        bind<StuckSubtitleRemover>() with factory { clearSubtitles: () -> Unit ->
            StuckSubtitleRemover(
                playheadTriggerController = instance(),
                adCueParser = instance(),
                mainThreadCoroutineScope = instance("MAIN_THREAD_COROUTINE_SCOPE"),
                clearSubtitles = clearSubtitles
            )
        }
        // The factory argument is the list kind. For example, the REGULAR_CODECS passed above
        // yields MediaCodecList(REGULAR_CODECS), built fresh on each call.
        bind<MediaCodecList>() with factory { kind: Int -> MediaCodecList(kind) }
        bind<AudioManager>() with singleton {
            // As a singleton, the system service is looked up only once. The cast throws if the
            // service is not an AudioManager.
            instance<Context>("APPLICATION_CONTEXT").getSystemService(Context.AUDIO_SERVICE) as AudioManager
        }
        bind<Display4kChecker>() with provider {
            Display4kCheckerImpl(
                context = instance("APPLICATION_CONTEXT"),
                displayManager = instance()
            )
        }
        bind<PlayerErrorChecker>() with provider {
            HelioPlayerErrorChecker()
        }
        // The factory argument is ignored. Each call returns a new parser holding only the SLE-end
        // event extractor.
        bind<TTMLParser>("TTML_PARSER_SLE_END") with factory { _: Any ->
            TTMLParserImpl(listOf(SleEndTTMLEventExtractor()))
        }
        // Both cache data source factories are resolved by tag, one for the main source and one
        // for the alternative source.
        bind<MediaFactory>() with singleton {
            MediaFactory(
                cacheDataSourceFactory = instance(tag = "download_storage_cache"),
                cacheDataSourceFactoryForAlt = instance(tag = "prefetch_storage_cache")
            )
        }
        bind<PlayerMetadata>() with singleton {
            PlayerMetadata(
                vendorPlayerName = "Helio/ExoPlayer",
                vendorPlayerVersion = "2.17.0"
            )
        }
        // Each call pairs two new stall checkers. One is described as the playhead in "ms", and
        // the other as rendered frames with an empty unit string.
        bind<DualMethodStallChecker>() with provider {
            DualMethodStallChecker(
                PlayerStallChecker(instance(), "playhead", "ms", "Playhead"),
                PlayerStallChecker(instance(), "rendered frames", "", "Frames")
            )
        }
        // Each call returns a new selector.
        bind<MaximumVideoQualitySelector>() with provider {
            MaximumVideoQualitySelectorImpl()
        }
    }
}
