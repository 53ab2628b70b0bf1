/*
 * Describes the parts a player is built from. HelioVideoEngineBuilder calls these methods once per
 * build and wires the results into one ExoPlayer. The event manager passed in is the one the
 * engine reports through.
 */
package com.comcast.helio.api.player

import android.content.Context
import com.comcast.helio.subscription.EventSubscriptionManager
import com.google.android.exoplayer2.LoadControl
import com.google.android.exoplayer2.RenderersFactory
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.upstream.BandwidthMeter
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter
import com.google.android.exoplayer2.upstream.HttpDataSource
import com.google.android.exoplayer2.upstream.TransferListener

/** Makes the parts of a player, following its [PlayerSettings]. */
interface PlayerComponentFactory {
    /**
     * The settings the parts are derived from.
     */
    val playerSettings: PlayerSettings

    /** How often a failed load is retried. */
    val loadErrorRetryCount: Int

    /**
     * A concrete DefaultBandwidthMeter, since callers need it and not just the interface.
     */
    fun createBandwidthMeter(context: Context): DefaultBandwidthMeter

    fun createTrackSelector(
        context: Context,
        bandwidthMeter: BandwidthMeter,
        eventSubscriptionManager: EventSubscriptionManager
    ): DefaultTrackSelector

    fun createLoadControl(eventSubscriptionManager: EventSubscriptionManager): LoadControl

    fun createRenderersFactory(context: Context): RenderersFactory

    /**
     * transferListener may be null, and then the factory reports no transfers.
     */
    fun createHttpDataSourceFactory(transferListener: TransferListener?): HttpDataSource.Factory
}
