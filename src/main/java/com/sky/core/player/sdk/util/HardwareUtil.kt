/*
 * Reads the MediaDrm deviceUniqueId property and returns it Base64-encoded. getDrmDeviceId is
 * synchronized, and each call opens and closes its own MediaDrm.
 */
package com.sky.core.player.sdk.util

import android.media.MediaDrm
import android.media.UnsupportedSchemeException
import android.util.Base64
import com.sky.core.player.sdk.di.DrmModule
import com.sky.core.player.sdk.exception.DrmError

internal object HardwareUtil {
    private val EMPTY_DEVICE_ID = ByteArray(0)
    /**
     * State or argument failures from MediaDrm yield EMPTY_DEVICE_ID instead of an exception.
     */
    private fun getUniqueDeviceId(drm: MediaDrm) : ByteArray = try {
        drm.getPropertyByteArray("deviceUniqueId")
    } catch (e: MediaDrm.MediaDrmStateException) {
        EMPTY_DEVICE_ID
    } catch (e: IllegalArgumentException) {
        EMPTY_DEVICE_ID
    }

    // Returns the DRM device unique id as URL-safe Base64 without padding or line wraps
    @Synchronized
    fun getDrmDeviceId(mediaDrmProvider:(() -> MediaDrm)? = null) : String {
        val drm: MediaDrm = try {
            // Uses the provider's MediaDrm when one is given, otherwise a new Widevine instance;
            // an unsupported scheme becomes a DrmError.
            mediaDrmProvider?.let { provider -> provider.invoke() } ?: MediaDrm(DrmModule.WIDEVINE_UUID)
        } catch (e: UnsupportedSchemeException) {
            throw DrmError("DrmNotSupported")
        }
        try {
            return Base64.encodeToString(getUniqueDeviceId(drm), Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP)
        } catch (e: UnsupportedSchemeException) {
            throw DrmError("DrmNotSupported")
        } finally {
            // Runs in finally, so the MediaDrm is closed on success and on error alike.
            drm.safeClose()
        }
    }
}
