/*
 * Starts the bandwidth estimate from the bandwidth samples in its own settings, using their
 * harmonic mean. It falls back to the start bitrate when no sample is positive. The inherited
 * createBandwidthMeter calls this override. All other parts come from the wrapped factory, built
 * with that factory's own settings.
 */
package com.comcast.helio.api.player

import android.content.Context
import com.comcast.helio.subscription.EventSubscriptionManager
import com.google.android.exoplayer2.LoadControl
import com.google.android.exoplayer2.RenderersFactory
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.upstream.BandwidthMeter
import com.google.android.exoplayer2.upstream.HttpDataSource
import com.google.android.exoplayer2.upstream.TransferListener

/**
 * The wrapped factory's parts, but the bandwidth estimate starts from what the network samples of
 * earlier sessions measured (their harmonic mean) instead of a guess.
 */
class HeuristicPlayerComponentFactory(
    playerSettings: PlayerSettings,
    private val basePlayerComponentFactory: BasePlayerComponentFactory,
) : BasePlayerComponentFactory(playerSettings) {

    /**
     * Samples of 0 or less are dropped, which also keeps the reciprocals finite.
     */
    override fun initialBitrateEstimate(): Long? {
        val rates = playerSettings.bandwidthSamples.map { it.bitsPerSecond() }.filter { it > 0 }
        if (rates.isEmpty()) return super.initialBitrateEstimate()
        // Harmonic mean, which weights slow samples heavily. For 1_000_000 and 4_000_000 bit/s: 2
        // / (1e-6 + 0.25e-6) = 1_600_000.
        return (rates.size / rates.sumOf { 1.0 / it }).toLong()
    }

    /**
     * Delegated: the track selector follows the wrapped factory's settings, not this one's.
     */
    override fun createTrackSelector(
        context: Context,
        bandwidthMeter: BandwidthMeter,
        eventSubscriptionManager: EventSubscriptionManager
    ): DefaultTrackSelector = basePlayerComponentFactory.createTrackSelector(context, bandwidthMeter, eventSubscriptionManager)

    override fun createLoadControl(eventSubscriptionManager: EventSubscriptionManager): LoadControl =
        basePlayerComponentFactory.createLoadControl(eventSubscriptionManager)

    override fun createRenderersFactory(context: Context): RenderersFactory =
        basePlayerComponentFactory.createRenderersFactory(context)

    override fun createHttpDataSourceFactory(transferListener: TransferListener?): HttpDataSource.Factory =
        basePlayerComponentFactory.createHttpDataSourceFactory(transferListener)
}
