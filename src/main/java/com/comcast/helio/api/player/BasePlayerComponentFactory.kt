/*
 * Turns PlayerSettings into the player parts: the bandwidth meter, an adaptive track selector,
 * buffer durations for the load control, decoder-fallback renderers and the HTTP source.
 * Subclasses can change the starting bitrate through initialBitrateEstimate. createBandwidthMeter
 * calls it, so an override changes the meter without replacing that method.
 */
package com.comcast.helio.api.player

import android.content.Context
import com.comcast.helio.api.player.trackselection.HelioAdaptiveTrackSelection
import com.comcast.helio.source.OkHttpDataSource
import com.comcast.helio.subscription.EventSubscriptionManager
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.DefaultLoadControl
import com.google.android.exoplayer2.DefaultRenderersFactory
import com.google.android.exoplayer2.LoadControl
import com.google.android.exoplayer2.RenderersFactory
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.upstream.BandwidthMeter
import com.google.android.exoplayer2.upstream.DefaultAllocator
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource
import com.google.android.exoplayer2.upstream.HttpDataSource
import com.google.android.exoplayer2.upstream.TransferListener

/** The player parts every factory shares, built from the settings. */
abstract class BasePlayerComponentFactory(override val playerSettings: PlayerSettings) : PlayerComponentFactory {

    /**
     * Fixed at 3 for every subclass that does not override it.
     */
    override val loadErrorRetryCount: Int = 3

    /** The bitrate the bandwidth estimate starts from, if known. */
    protected open fun initialBitrateEstimate(): Long? = playerSettings.startBitrate?.toLong()

    /**
     * The initial estimate is set only when one is known; otherwise the meter keeps the library's
     * own starting estimate.
     */
    override fun createBandwidthMeter(context: Context): DefaultBandwidthMeter =
        DefaultBandwidthMeter.Builder(context).apply {
            initialBitrateEstimate()?.let { setInitialBitrateEstimate(it) }
        }.build()

    override fun createTrackSelector(
        context: Context,
        bandwidthMeter: BandwidthMeter,
        eventSubscriptionManager: EventSubscriptionManager
    ): DefaultTrackSelector =
        DefaultTrackSelector(context, HelioAdaptiveTrackSelection.Factory(playerSettings, eventSubscriptionManager)).apply {
            // Lets the selector pick tracks beyond the reported renderer capabilities when no
            // track fits within them, instead of selecting nothing.
            parameters = buildUponParameters()
                .setExceedRendererCapabilitiesIfNecessary(true)
                .build()
        }

    override fun createLoadControl(eventSubscriptionManager: EventSubscriptionManager): LoadControl {
        // Both the configured minimum and the library default are scaled by the multiplier. For
        // example, 20_000 ms × 1.5 gives 30_000.
        val minBufferMs = ((playerSettings.minBufferDuringStreamPlaybackMs ?: DefaultLoadControl.DEFAULT_MIN_BUFFER_MS) * playerSettings.multiplier).toInt()
        // The maximum is never below the minimum. This keeps the ordering that the
        // DefaultLoadControl builder checks, even when the multiplier is large.
        val maxBufferMs = maxOf((DefaultLoadControl.DEFAULT_MAX_BUFFER_MS * playerSettings.multiplier).toInt(), minBufferMs)
        // The start buffer is capped by the minimum for the same reason. The default 2_500 against
        // a minimum of 30_000 stays 2_500.
        val bufferForPlaybackMs = minOf(playerSettings.playerBufferSetting, minBufferMs)
        val allocator = DefaultAllocator(true, C.DEFAULT_BUFFER_SEGMENT_SIZE)
        val loadControl = DefaultLoadControl.Builder()
            .setAllocator(allocator)
            .setBufferDurationsMs(
                minBufferMs,
                maxBufferMs,
                bufferForPlaybackMs,
                if (playerSettings.bufferingStrategy == 1) bufferForPlaybackMs else minBufferMs
            )
            .build()
        // The same allocator and the final bounds go to the reporter, so its events show exactly
        // what this load control uses.
        return ReportingLoadControl(loadControl, allocator, minBufferMs.toLong(), maxBufferMs.toLong(), eventSubscriptionManager)
    }

    override fun createRenderersFactory(context: Context): RenderersFactory =
        DefaultRenderersFactory(context).setEnableDecoderFallback(true)

    override fun createHttpDataSourceFactory(transferListener: TransferListener?): HttpDataSource.Factory {
        val client = playerSettings.client
        return if (client != null) {
            // newBuilder leaves the caller's client untouched. The timeout here bounds the whole
            // call.
            OkHttpDataSource.Factory(client.newBuilder()
                .callTimeout(java.time.Duration.ofMillis(playerSettings.requestTimeOutInMilliSeconds))
                .build(), transferListener)
        } else {
            // Without a client, the single timeout is used for both connecting and reading,
            // narrowed to Int.
            DefaultHttpDataSource.Factory()
                .setConnectTimeoutMs(playerSettings.requestTimeOutInMilliSeconds.toInt())
                .setReadTimeoutMs(playerSettings.requestTimeOutInMilliSeconds.toInt())
                .setTransferListener(transferListener)
        }
    }
}
