package com.comcast.helio.offline

import android.os.Parcel
import android.os.Parcelable

/**
 * The DRM licence of a download: its key set id and when it may be used. Times are epoch ms, -1
 * when the licence does not say; the playback window starts when playback first begins.
 */
data class OfflineLicense(
    val contentId: String,
    val keySetId: ByteArray,
    val validFromMillis: Long = -1L,
    val expiresOnMillis: Long = -1L,
    val playbackInitializedOnMillis: Long = -1L,
    val playbackLicenseDurationMillis: Long = -1L,
    val licenseUrl: String = "",
    val forceSoftwareBackedDrmKeyDecoding: Int = 0,
    val keySystem: String = "",
) : Parcelable {

    /** The key set id to restore for playback, or null when none is held. */
    val data: ByteArray? get() = keySetId.takeIf { it.isNotEmpty() }

    /** Usable now: after its start, before its expiry and inside the playback window once started. */
    val isValid: Boolean
        get() {
            val now = System.currentTimeMillis()
            if (validFromMillis != -1L && now < validFromMillis) return false
            if (expiresOnMillis != -1L && now >= expiresOnMillis) return false
            if (playbackInitializedOnMillis != -1L && playbackLicenseDurationMillis != -1L &&
                now >= playbackInitializedOnMillis + playbackLicenseDurationMillis
            ) return false
            return true
        }

    override fun equals(other: Any?): Boolean =
        other is OfflineLicense && contentId == other.contentId && keySetId.contentEquals(other.keySetId) &&
            validFromMillis == other.validFromMillis && expiresOnMillis == other.expiresOnMillis &&
            playbackInitializedOnMillis == other.playbackInitializedOnMillis &&
            playbackLicenseDurationMillis == other.playbackLicenseDurationMillis && licenseUrl == other.licenseUrl &&
            forceSoftwareBackedDrmKeyDecoding == other.forceSoftwareBackedDrmKeyDecoding && keySystem == other.keySystem

    override fun hashCode(): Int = 31 * contentId.hashCode() + keySetId.contentHashCode()

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(contentId)
        parcel.writeByteArray(keySetId)
        parcel.writeLong(validFromMillis)
        parcel.writeLong(expiresOnMillis)
        parcel.writeLong(playbackInitializedOnMillis)
        parcel.writeLong(playbackLicenseDurationMillis)
        parcel.writeString(licenseUrl)
        parcel.writeInt(forceSoftwareBackedDrmKeyDecoding)
        parcel.writeString(keySystem)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<OfflineLicense> {
        override fun createFromParcel(parcel: Parcel) = OfflineLicense(
            parcel.readString()!!,
            parcel.createByteArray() ?: ByteArray(0),
            parcel.readLong(),
            parcel.readLong(),
            parcel.readLong(),
            parcel.readLong(),
            parcel.readString().orEmpty(),
            parcel.readInt(),
            parcel.readString().orEmpty(),
        )

        override fun newArray(size: Int) = arrayOfNulls<OfflineLicense>(size)
    }
}
