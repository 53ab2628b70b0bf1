/*
 * Builds the strategy that turns CachedMedia into a media source. The media supplies its own
 * source factory, this class adds a DRM provider when it has one, and the result is wrapped with
 * the stream URL, the main handler and the listener.
 */
package com.comcast.helio.source.cache

import android.os.Handler
import com.comcast.helio.source.HelioMediaSourceEventListener
import com.comcast.helio.subscription.EventSubscriptionManager
import com.google.android.exoplayer2.drm.DrmSessionManagerProvider

internal class CachedBuildStrategyFactory(
    private val eventSubscriptionManager: EventSubscriptionManager,
    private val drmSessionManagerProvider: DrmSessionManagerProvider?,
    private val mainHandler: Handler
) {

    fun newUriBuildStrategy(
        media: CachedMedia,
        listener: HelioMediaSourceEventListener
    ): CachedMediaSourceBuildStrategy {
        val mediaSourceFactory = media.factory(eventSubscriptionManager)
        // The DRM provider is set only when one was given. When it is null, the factory keeps
        // whatever DRM setting it already had.
        if (drmSessionManagerProvider != null) {
            mediaSourceFactory.setDrmSessionManagerProvider(drmSessionManagerProvider)
        }
        return CachedMediaSourceBuildStrategy(media.streamUrl, mediaSourceFactory, mainHandler, listener)
    }
}
