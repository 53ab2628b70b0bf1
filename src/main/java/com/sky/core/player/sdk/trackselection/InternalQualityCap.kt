/*
 * Converts public VideoQualityCap values into internal bitrate or resolution caps that compare by
 * value. fromPublicCap maps each public variant: bitrate and resolution caps copy their numbers, a
 * DRM-labelled cap is unwrapped to its inner cap with its security level dropped, and None yields
 * null. MaxResolutionCap sorts by height, then width, and toPair returns the Pair<Int?, Int> shape
 * used by MaximumVideoQuality.maxResolution.
 */
package com.sky.core.player.sdk.trackselection

/**
 * Defines a cap that will interface with the [DefaultTrackSelector] to limit which video track will
 * be played.
 */
internal sealed interface InternalQualityCap {

    /**
     * Internal non-sealed mirror of [VideoQualityCap.MaxBitrateCap] to the [DefaultTrackSelector].
     */
    class MaxBitrateCap(val bitsPerSecond: Int) : InternalQualityCap {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is MaxBitrateCap) return false

            return bitsPerSecond == other.bitsPerSecond
        }

        override fun hashCode(): Int {
            return bitsPerSecond
        }

        override fun toString(): String {
            return "MaxBitrate($bitsPerSecond)"
        }
    }

    /**
     * Internal non-sealed mirror of [VideoQualityCap.MaxResolutionCap] to the [DefaultTrackSelector].
     */
    class MaxResolutionCap(
        val maxWidth: Int?,
        val maxHeight: Int
    ) : InternalQualityCap, Comparable<MaxResolutionCap> {

        override fun compareTo(other: MaxResolutionCap): Int {
            // Height decides first, so a 720-high cap sorts below a 1080-high cap whatever the
            // widths are.
            if (maxHeight != other.maxHeight) {
                return maxHeight.compareTo(other.maxHeight)
            }

            if (maxWidth == null && other.maxWidth == null) return 0

            // With equal heights, a cap that has a width sorts below one without, so a null width
            // counts as the larger cap; for example, (1280, 720) against (null, 720) gives -1.
            return if (maxWidth != null && other.maxWidth != null) {
                maxWidth.compareTo(other.maxWidth)
            } else {
                if (maxWidth != null) -1 else 1
            }
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is MaxResolutionCap) return false

            if (maxWidth != other.maxWidth) return false
            if (maxHeight != other.maxHeight) return false

            return true
        }

        override fun hashCode(): Int {
            var result = maxWidth?.hashCode() ?: 0
            result = 31 * result + maxHeight
            return result
        }

        fun toPair() = Pair(maxWidth, maxHeight)

        override fun toString(): String {
            return "MaxResolution($maxWidth x $maxHeight)"
        }
    }

    companion object {
        /**
         * Converts a [VideoQualityCap] to an [InternalQualityCap].
         *
         * @param publicCap The [VideoQualityCap] to be converted.
         *
         * @return The corresponding [InternalQualityCap], or null if there is none.
         */
        fun fromPublicCap(publicCap: VideoQualityCap): InternalQualityCap? {
            return when (publicCap) {
                is VideoQualityCap.MaxBitrateCap -> {
                    MaxBitrateCap(publicCap.maxVariantBps)
                }

                is VideoQualityCap.MaxResolutionCap -> {
                    MaxResolutionCap(publicCap.widthPixels, publicCap.heightPixels)
                }

                is VideoQualityCap.DrmCapabilityVideoQualityCap -> {
                    // A nested DRM-labelled cap gives null here, though the
                    // DrmCapabilityVideoQualityCap constructor already rejects that nesting; any
                    // other inner cap is converted recursively.
                    when (val videoQualityCap = publicCap.videoQualityCap) {
                        is VideoQualityCap.DrmCapabilityVideoQualityCap -> null

                        else -> fromPublicCap(videoQualityCap)
                    }
                }

                // A null result matches the nullable cap accepted by
                // VideoQualityCapSelector.setCap.
                VideoQualityCap.None -> null
            }
        }
    }
}
