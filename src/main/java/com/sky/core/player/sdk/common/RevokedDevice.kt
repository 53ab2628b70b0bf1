/*
 * Holds one entry of a list of known revoked devices and reports whether the running device
 * matches an entry. No code here calls the private setters, so the fields stay null unless set
 * reflectively, as the JSON parsing in findRevokedDevice does.
 */
package com.sky.core.player.sdk.common

import android.content.Context
import com.sky.core.player.sdk.data.DrmType
import com.sky.core.player.sdk.util.BuildPropProviderImpl

internal class RevokedDevice {
    var drmType: String? = null
        private set
    var manufacturer: String? = null
        private set
    var model: String? = null
        private set
    var device: String? = null
        private set
    var build: String? = null
        private set
    /**
     * Read only by equals, hashCode and toString, and never used in device matching.
     */
    private var description: String? = null
    private var ref: String? = null

    /**
     * Two entries are equal only when all seven fields match, including the private ones; null
     * equals only null.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RevokedDevice) return false

        if (ref != other.ref) return false
        if (description != other.description) return false
        if (drmType != other.drmType) return false
        if (manufacturer != other.manufacturer) return false
        if (model != other.model) return false
        if (device != other.device) return false
        if (build != other.build) return false

        return true
    }

    override fun hashCode(): Int {
        // On a nullable String, hashCode gives 0 for null, so an entry with unset fields still
        // hashes.
        var result = ref.hashCode()
        result = 31 * result + description.hashCode()
        result = 31 * result + drmType.hashCode()
        result = 31 * result + manufacturer.hashCode()
        result = 31 * result + model.hashCode()
        result = 31 * result + device.hashCode()
        result = 31 * result + build.hashCode()
        return result
    }

    override fun toString(): String {
        return "RevokedDevice(ref=$ref, description=$description, drmType=$drmType, manufacturer=$manufacturer, model=$model, device=$device, build=$build)"
    }

    companion object {
        /**
         * True when any list entry matches this device's build properties.
         */
        internal fun isCurrentDeviceRevoked(context: Context, drmType: DrmType): Boolean =
            findRevokedDevice(context, BuildPropProviderImpl(), drmType) != null
    }
}
