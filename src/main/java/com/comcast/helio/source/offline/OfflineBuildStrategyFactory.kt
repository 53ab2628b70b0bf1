/*
 * Builds an OfflineMediaSourceBuildStrategy for an OfflineMedia. The media supplies its own
 * MediaSource.Factory, this class attaches the shared DRM session manager provider when one
 * exists, and the strategy gets the media's playlist URL, the main handler and the listener.
 */
package com.comcast.helio.source.offline

import android.os.Handler
import com.comcast.helio.source.HelioMediaSourceEventListener
import com.comcast.helio.subscription.EventSubscriptionManager
import com.google.android.exoplayer2.drm.DrmSessionManagerProvider

/**
 * Constructs the appropriate [OfflineMediaSourceBuildStrategy] instance for an [OfflineMedia] instance.
 */
class OfflineBuildStrategyFactory(
  private val eventSubscriptionManager: EventSubscriptionManager,
  private val drmSessionManagerProvider: DrmSessionManagerProvider?,
  private val mainHandler: Handler
) {
  fun newUriBuildStrategy(media: OfflineMedia, listener: HelioMediaSourceEventListener): OfflineMediaSourceBuildStrategy {
    val offlineFactory = media.factory(eventSubscriptionManager)
    // Skipped when the provider is null, so the factory keeps whatever DRM setup it already has.
    drmSessionManagerProvider?.also { offlineFactory.setDrmSessionManagerProvider(it) }
    return OfflineMediaSourceBuildStrategy(media.playlistUrl, offlineFactory, mainHandler, listener)
  }
}
