package com.comcast.helio.drm

/**
 * What the engine needs to play protected media: the key system, the licence server and, for
 * downloaded media, the offline licence (key set id) to restore instead of asking the server.
 * customData is sent as request properties of every licence request.
 */
data class DrmConfig(
    val keySystem: KeySystem,
    val licenseUrl: String,
    val offlineLicense: ByteArray? = null,
    val forceSoftwareBackedDrmKeyDecoding: Boolean = false,
    val customData: Map<String, String> = emptyMap(),
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DrmConfig) return false
        return keySystem == other.keySystem && licenseUrl == other.licenseUrl &&
            (offlineLicense?.contentEquals(other.offlineLicense ?: return false) ?: (other.offlineLicense == null)) &&
            forceSoftwareBackedDrmKeyDecoding == other.forceSoftwareBackedDrmKeyDecoding &&
            customData == other.customData
    }

    override fun hashCode(): Int {
        var result = keySystem.hashCode()
        result = 31 * result + licenseUrl.hashCode()
        result = 31 * result + (offlineLicense?.contentHashCode() ?: 0)
        result = 31 * result + forceSoftwareBackedDrmKeyDecoding.hashCode()
        result = 31 * result + customData.hashCode()
        return result
    }
}
