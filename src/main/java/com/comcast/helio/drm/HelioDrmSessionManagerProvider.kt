package com.comcast.helio.drm

import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.drm.DefaultDrmSessionManager
import com.google.android.exoplayer2.drm.DrmSessionManager
import com.google.android.exoplayer2.drm.DrmSessionManagerProvider
import com.google.android.exoplayer2.drm.FrameworkMediaDrm
import com.google.android.exoplayer2.drm.HttpMediaDrmCallback
import com.google.android.exoplayer2.upstream.HttpDataSource

/**
 * Builds the DRM session manager of a [DrmConfig]: licences come from its server over the given
 * data sources, with its custom data as request properties; an offline licence is restored in
 * place of a licence request. Software decoding is forced on the DRM engine when asked.
 */
class HelioDrmSessionManagerProvider(
    private val drmConfig: DrmConfig,
    private val httpDataSourceFactory: HttpDataSource.Factory,
) : DrmSessionManagerProvider {

    private val drmSessionManager: DrmSessionManager by lazy {
        val callback = HttpMediaDrmCallback(drmConfig.licenseUrl, httpDataSourceFactory).apply {
            drmConfig.customData.forEach { (key, value) -> setKeyRequestProperty(key, value) }
        }
        DefaultDrmSessionManager.Builder()
            .setUuidAndExoMediaDrmProvider(drmConfig.keySystem.uuid) { uuid ->
                FrameworkMediaDrm.newInstance(uuid).also { drm ->
                    if (drmConfig.forceSoftwareBackedDrmKeyDecoding && drmConfig.keySystem == KeySystem.Widevine) {
                        drm.setPropertyString("securityLevel", "L3")
                    }
                }
            }
            .build(callback)
            .apply {
                drmConfig.offlineLicense?.let { setMode(DefaultDrmSessionManager.MODE_PLAYBACK, it) }
            }
    }

    override fun get(mediaItem: MediaItem): DrmSessionManager = drmSessionManager

}
