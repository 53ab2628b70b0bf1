package com.comcast.helio.drm

import android.media.MediaDrm

/** [DrmWrapper] over the platform's MediaDrm. A property the engine does not have reads as null. */
class MediaDrmWrapper(private val mediaDrm: MediaDrm) : DrmWrapper {
    override fun getPropertyString(propertyName: String): String? =
        try {
            mediaDrm.getPropertyString(propertyName)
        } catch (e: IllegalArgumentException) {
            null
        }

    override fun setPropertyString(propertyName: String, value: String) {
        mediaDrm.setPropertyString(propertyName, value)
    }
}
