package com.comcast.helio.drm

/** Reads and writes the string properties of a DRM engine. */
interface DrmWrapper {
    fun getPropertyString(propertyName: String): String?

    fun setPropertyString(propertyName: String, value: String)
}
