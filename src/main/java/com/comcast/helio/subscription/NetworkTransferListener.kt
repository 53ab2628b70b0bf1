package com.comcast.helio.subscription

import android.os.Handler
import com.google.android.exoplayer2.upstream.BandwidthMeter
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.DataSpec
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter
import com.google.android.exoplayer2.upstream.TransferListener

/**
 * Extends from [BaseTransferListener] and implements Exoplayers [BandwidthMeter]
 * The sole purpose of this class is to handle all network related transfer event on [handleTransferEnd].
 * Implements [BandwidthMeter] so it can be used directly as a bandwidth meter.
 *
 * @param bandwidthMeter [NetworkBandwidthMeter]
 * @param eventSubscriptionManager [EventSubscriptionManager]
 */
@Suppress("LeakingThis")
class NetworkTransferListener(
    private val bandwidthMeter: DefaultBandwidthMeter,
    eventSubscriptionManager: EventSubscriptionManager
) : BaseTransferListener(eventSubscriptionManager = eventSubscriptionManager), BandwidthMeter {

    /**
     * Calls the same method on [NetworkBandwidthMeter].
     * See [NetworkBandwidthMeter.onBytesTransferred] for more information.
     */
    override fun onBytesTransferred(
        source: DataSource,
        dataSpec: DataSpec,
        isNetwork: Boolean,
        bytesTransferred: Int
    ) {
        // The base class sees the byte count first, then the meter gets the same unchanged values.
        super.onBytesTransferred(
            source,
            dataSpec,
            isNetwork,
            bytesTransferred
        )
        bandwidthMeter.onBytesTransferred(source, dataSpec, isNetwork, bytesTransferred)
    }

    /**
     * Calls the same method on [NetworkBandwidthMeter].
     * See [NetworkBandwidthMeter.onTransferEnd] for more information.
     */
    override fun onTransferEnd(source: DataSource, dataSpec: DataSpec, isNetwork: Boolean) {
        // Unlike the other callbacks, the base class method is not called here; handleTransferEnd
        // and sources.remove take its place.
        handleTransferEnd(source)
        // The meter is told the transfer ended after handleTransferEnd and before the source is
        // dropped.
        bandwidthMeter.onTransferEnd(source, dataSpec, isNetwork)
        // The source is removed last, so the steps above can still find it in sources.
        sources.remove(source)
    }

    /**
     * Calls the same method on [NetworkBandwidthMeter].
     * See [NetworkBandwidthMeter.onTransferInitializing] for more information.
     */
    override fun onTransferInitializing(source: DataSource, dataSpec: DataSpec, isNetwork: Boolean) {
        // The base class is notified before the meter, in the same order as the other callbacks.
        super.onTransferInitializing(source, dataSpec, isNetwork)
        bandwidthMeter.onTransferInitializing(source, dataSpec, isNetwork)
    }

    /**
     * Calls the same method on [NetworkBandwidthMeter].
     * See [NetworkBandwidthMeter.onTransferStart] for more information.
     */
    override fun onTransferStart(source: DataSource, dataSpec: DataSpec, isNetwork: Boolean) {
        // Same order as initialization: the base class first, then the meter.
        super.onTransferStart(source, dataSpec, isNetwork)
        bandwidthMeter.onTransferStart(source, dataSpec, isNetwork)
    }

    /**
     * Provides the transferListener which is used by ExoPlayer.
     *
     * @return [TransferListener]
     */
    override fun getTransferListener(): TransferListener = this

    /**
     * Adds [BandwidthMeter.EventListener] to the [NetworkBandwidthMeter].
     *
     * @param eventHandler [Handler]
     * @param eventListener [BandwidthMeter.EventListener]
     */
    override fun addEventListener(eventHandler: Handler, eventListener: BandwidthMeter.EventListener) {
        // Listeners are registered on the wrapped meter, so bandwidth events come from it and not
        // from this class.
        bandwidthMeter.addEventListener(eventHandler, eventListener)
    }

    /**
     * Removes the specified [BandwidthMeter.EventListener] from the [NetworkBandwidthMeter].
     *
     * @param eventListener [BandwidthMeter.EventListener]
     */
    override fun removeEventListener(eventListener: BandwidthMeter.EventListener) {
        // Pass the same listener instance that was given to addEventListener.
        bandwidthMeter.removeEventListener(eventListener)
    }

    /**
     * Returns the estimated bitrate.
     */
    override fun getBitrateEstimate(): Long = bandwidthMeter.bitrateEstimate

    /**
     * Returns the time to first byte estimate of the [NetworkBandwidthMeter].
     */
    override fun getTimeToFirstByteEstimateUs(): Long = bandwidthMeter.timeToFirstByteEstimateUs
}
