package com.sky.core.player.sdk.data

import com.sky.core.player.sdk.common.ovp.PlaybackType

/**
 * The session item, which represents the raw content it should play.
 *
 * @param manifestUrls the manifest urls of the content.
 * @param assetType one of [PlaybackType].
 * @param drmType one of [DrmType].
 * @param licenseAcquisitionUrl the url to pass to the licensing server to get license data for playback.
 */
public class RawSessionItem(
    public val manifestUrls: List<String>,
    public override val assetType: PlaybackType,
    public val drmType: DrmType,
    public val licenseAcquisitionUrl: String?,
) : SessionItem(assetType) {
    /**
     * Only the four fields declared here are compared; the SessionItem value is always null for
     * this type.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RawSessionItem) return false
        // List equality is order-sensitive: the same urls in another order make the items unequal.
        if (manifestUrls != other.manifestUrls) return false
        if (assetType != other.assetType) return false
        if (drmType != other.drmType) return false
        if (licenseAcquisitionUrl != other.licenseAcquisitionUrl) return false
        return true
    }

    override fun hashCode(): Int {
        var result = manifestUrls.hashCode()
        result = 31 * result + assetType.hashCode()
        result = 31 * result + drmType.hashCode()
        // A null licence url hashes as 0, matching the null-safe check in equals.
        result = 31 * result + (licenseAcquisitionUrl?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "RawSessionItem(manifestUrls=$manifestUrls, assetType=$assetType, drmType=$drmType, licenseAcquisitionUrl=$licenseAcquisitionUrl)"
    }
}
