/*
 * Holds one SsMediaSource.Factory, built on first use, which every URL strategy made here shares.
 * It carries the DRM provider when given and the custom error policy. It also carries a
 * HelioSsManifestParser, so each manifest load is timed and any stream element in one of the
 * languages in playerSettings.filterUnsupportedLanguagesTextTracks is dropped.
 */
package com.comcast.helio.source.smoothstreaming

import android.os.Handler
import com.comcast.helio.api.player.PlayerComponentFactory
import com.comcast.helio.source.CustomErrorHandlingPolicy
import com.comcast.helio.source.HelioMediaSourceEventListener
import com.comcast.helio.source.UrlMediaSourceBuildStrategy
import com.comcast.helio.subscription.EventSubscriptionManager
import com.google.android.exoplayer2.drm.DrmSessionManagerProvider
import com.google.android.exoplayer2.source.smoothstreaming.SsMediaSource
import com.google.android.exoplayer2.source.smoothstreaming.manifest.SsManifestParser
import com.google.android.exoplayer2.upstream.DataSource

/** Builds SmoothStreaming media sources. */
class SsBuildStrategyFactory(
    dataSourceFactory: DataSource.Factory,
    drmSessionManagerProvider: DrmSessionManagerProvider?,
    eventSubscriptionManager: EventSubscriptionManager,
    playerComponentFactory: PlayerComponentFactory,
    private val mainHandler: Handler,
) {
    /**
     * Lazy, so playerSettings is read once, at the first newUrlBuildStrategy call; later changes
     * to that list do not reach this factory.
     */
    private val factory by lazy {
        SsMediaSource.Factory(dataSourceFactory).apply {
            drmSessionManagerProvider?.let { setDrmSessionManagerProvider(it) }
            setLoadErrorHandlingPolicy(CustomErrorHandlingPolicy(playerComponentFactory, eventSubscriptionManager))
            // Every manifest of every stream built here goes through this parser.
            setManifestParser(
                HelioSsManifestParser(
                    SsManifestParser(),
                    eventSubscriptionManager,
                    playerComponentFactory.playerSettings.filterUnsupportedLanguagesTextTracks
                )
            )
        }
    }

    /**
     * Each call returns a new strategy around the same shared factory.
     */
    fun newUrlBuildStrategy(url: String, listener: HelioMediaSourceEventListener) =
        UrlMediaSourceBuildStrategy(url, factory, mainHandler, listener)
}
