/*
 * Holds DRM settings: the DRM type, a licence acquisition URL, and optional challenge data and
 * device id. Equality and hashing compare these field by field.
 */
package com.sky.core.player.sdk.data

class DrmConfiguration {
    /**
     * type and licenceAcquisitionUrl have no initial value, so equals, hashCode or toString throws
     * UninitializedPropertyAccessException until both are set.
     */
    private lateinit var type: DrmType
    private lateinit var licenceAcquisitionUrl: String
    private var customChallengeData: String? = null
    private var deviceId: String? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DrmConfiguration) return false
        if (type != other.type) return false
        if (licenceAcquisitionUrl != other.licenceAcquisitionUrl) return false
        if (customChallengeData != other.customChallengeData) return false
        if (deviceId != other.deviceId) return false
        return true
    }

    override fun hashCode(): Int {
        var result = type.hashCode()
        result = 31 * result + licenceAcquisitionUrl.hashCode()
        // In Kotlin a null String? hashes as 0, so a missing optional field adds nothing before
        // the next multiply by 31.
        result = 31 * result + customChallengeData.hashCode()
        result = 31 * result + deviceId.hashCode()
        return result
    }

    override fun toString(): String {
        return "DrmConfiguration(type=$type, licenceAcquisitionUrl=$licenceAcquisitionUrl, customChallengeData=$customChallengeData, deviceId=$deviceId)"
    }
}
