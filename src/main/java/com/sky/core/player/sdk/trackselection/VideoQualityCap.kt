package com.sky.core.player.sdk.trackselection

import android.os.Parcel
import android.os.Parcelable

/**
 * Defines a cap that will interface with the [DefaultTrackSelector] to limit which video track will
 * be played.
 */
sealed class VideoQualityCap : Parcelable {

    /**
     * Defines a state that represents no cap being applied to the video track selection.
     */
    object None : VideoQualityCap() {
        override fun writeToParcel(dest: Parcel, flags: Int) {
            // This placeholder int must be matched by the readInt in createFromParcel so the
            // parcel position stays aligned for whatever follows.
            dest.writeInt(1)
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun toString(): String {
            return "None"
        }

        @JvmField
        val CREATOR = object : Parcelable.Creator<None> {
            override fun createFromParcel(source: Parcel): None {
                source.readInt()
                return None
            }

            override fun newArray(size: Int): Array<None?> {
                return arrayOfNulls(size)
            }

        }
    }

    /**
     * Provides a public video quality cap that will compare the given maximum bits per second
     * against the [Format.bitrate] of all video bitrates contained in track selection metadata.
     *
     * In certain situations the underlying player may override this and will be factored into
     * [MaximumVideoQuality].
     *
     * @property maxVariantBps The maximum bitrate to cap video tracks against.
     */
    class MaxBitrateCap(val maxVariantBps: Int) : VideoQualityCap() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is MaxBitrateCap) return false

            return maxVariantBps == other.maxVariantBps
        }

        override fun hashCode(): Int {
            return maxVariantBps
        }

        override fun toString(): String {
            return "MaxBitrateCap(maxVariantBps=$maxVariantBps)"
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(maxVariantBps)
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Naming the companion CREATOR gives the class the static CREATOR field that Parcelable
         * expects.
         */
        companion object CREATOR : Parcelable.Creator<MaxBitrateCap> {
            override fun createFromParcel(parcel: Parcel): MaxBitrateCap {
                return MaxBitrateCap(parcel.readInt())
            }

            override fun newArray(size: Int): Array<MaxBitrateCap?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Provides a public video quality cap that will compare the given widthPixels and heightPixels
     * against [Format.width] and [Format.height] respectively, this is due to the dimensions
     * metadata within track selection. The widthPixels value is optional and can be null, the track
     * selector will ignore any null values.
     *
     * In certain situations the underlying player may override this and will be factored into
     * [MaximumVideoQuality].
     *
     * @property widthPixels The maximum resolution width to cap video tracks against.
     * @property heightPixels The maximum resolution height to cap video tracks against.
     */
    class MaxResolutionCap(
        val widthPixels: Int?,
        val heightPixels: Int
    ) : VideoQualityCap() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is MaxResolutionCap) return false

            if (widthPixels != other.widthPixels) return false
            if (heightPixels != other.heightPixels) return false

            return true
        }

        /**
         * A null width hashes the same as a width of 0. equals still distinguishes them.
         */
        override fun hashCode(): Int {
            var result = widthPixels ?: 0
            result = 31 * result + heightPixels
            return result
        }

        override fun toString(): String {
            return "MaxResolutionCap(widthPixels=$widthPixels, heightPixels=$heightPixels)"
        }

        /**
         * Width is written as a presence flag, followed by the value only when present, and height
         * always comes last. For example, (null, 720) writes [0, 720] and (1280, 720) writes [1,
         * 1280, 720].
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            if (widthPixels == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                dest.writeInt(widthPixels)
            }
            dest.writeInt(heightPixels)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<MaxResolutionCap> {
            override fun createFromParcel(parcel: Parcel): MaxResolutionCap {
                // Arguments are evaluated in the order they appear, so the flag and optional width
                // are read before the height, mirroring writeToParcel.
                return MaxResolutionCap(
                    widthPixels = if (parcel.readInt() == 0) null else parcel.readInt(),
                    heightPixels = parcel.readInt(),
                )
            }

            override fun newArray(size: Int): Array<MaxResolutionCap?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Provides a label to indicate that the given [VideoQualityCap] contains additional DRM security
     * capability information and that this information should be handled properly to limit
     * playback appropriately.
     *
     * @property videoQualityCap The [VideoQualityCap] to hold and interpret with DRM security
     * capability information attached.
     * @property drmSecurityLevel The DRM security level to interpret for the given
     * [videoQualityCap].
     */
    class DrmCapabilityVideoQualityCap(
        val drmSecurityLevel: DrmSecurityLevel,
        val videoQualityCap: VideoQualityCap
    ) : VideoQualityCap() {
        /**
         * Only one level of wrapping is allowed. Nesting throws IllegalArgumentException at
         * construction, including when rebuilt from a parcel.
         */
        init {
            if (videoQualityCap is DrmCapabilityVideoQualityCap) {
                throw IllegalArgumentException("videoQualityCap cannot be a DrmCapabilityVideoQualityCap!")
            }
        }

        /**
         * An enumeration class that represents the DRM security levels.
         *
         * @property value The corresponding string value of the DRM security level.
         */
        enum class DrmSecurityLevel(
            internal val value: String
        ) {
            Software(value = "L3"),
            Hardware(value = "L1");

            companion object {
                /**
                 * Maps a [String] input to a [DrmSecurityLevel] enum.
                 *
                 * @param input The input string to map.
                 * @return The corresponding [DrmSecurityLevel] enum if found, or null otherwise.
                 **/
                fun map(input: String): DrmSecurityLevel? {
                    // Matching is exact and case-sensitive against each constant's value. Any
                    // other input returns null instead of throwing.
                    return when (input) {
                        Software.value -> Software
                        Hardware.value -> Hardware
                        else -> null
                    }
                }
            }
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is DrmCapabilityVideoQualityCap) return false

            if (drmSecurityLevel != other.drmSecurityLevel) return false
            if (videoQualityCap != other.videoQualityCap) return false

            return true
        }

        override fun hashCode(): Int {
            var result = drmSecurityLevel.hashCode()
            result = 31 * result + videoQualityCap.hashCode()
            return result
        }

        override fun toString(): String {
            return "DrmCapabilityVideoQualityCap(drmSecurityLevel=$drmSecurityLevel, " +
                    "videoQualityCap=$videoQualityCap)"
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // The enum name is written, not its value, so renaming a constant changes the
            // parcelled form. valueOf throws IllegalArgumentException for an unknown name.
            dest.writeString(drmSecurityLevel.name)
            // writeParcelable records the nested cap's class, so it is rebuilt through that
            // subclass's own CREATOR.
            dest.writeParcelable(videoQualityCap, flags)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<DrmCapabilityVideoQualityCap> {
            override fun createFromParcel(parcel: Parcel): DrmCapabilityVideoQualityCap {
                // Reads happen in the same order as writeToParcel: level name first, then the
                // nested cap, loaded with this class's class loader.
                return DrmCapabilityVideoQualityCap(
                    drmSecurityLevel = DrmSecurityLevel.valueOf(parcel.readString()!!),
                    videoQualityCap = parcel.readParcelable<VideoQualityCap>(
                        DrmCapabilityVideoQualityCap::class.java.classLoader
                    )!!
                )
            }

            override fun newArray(size: Int): Array<DrmCapabilityVideoQualityCap?> {
                return arrayOfNulls(size)
            }
        }
    }
}
