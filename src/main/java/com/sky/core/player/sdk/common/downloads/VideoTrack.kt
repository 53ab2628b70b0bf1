/*
 * Describes a video track of a download, including whether its format is supported, its bitrate,
 * frame rate and size, and lets it be passed between processes as a Parcelable. writeToParcel and
 * Creator.createFromParcel must keep the same field order, equals and hashCode use the same eight
 * fields, and compareTo ranks video tracks by bitrate, highest first.
 */
package com.sky.core.player.sdk.common.downloads

import android.os.Parcelable

class VideoTrack(
    override val id: String,
    override val label: String,
    override val periodIndex: Int? = null,
    override val isFormatSupported: Boolean,
    val bitrate: Int,
    private val frameRate: Float,
    private val width: Int,
    private val height: Int
) : Track(id, label) {

    /**
     * Negating the bitrate comparison puts higher bitrates first: 5000 against 2500 gives 1,
     * negated to -1, so the 5000 track sorts ahead. Mixed with other track kinds it uses Track's
     * descending id order.
     */
    override fun compareTo(other: Track): Int = when (other) {
        is VideoTrack -> bitrate.compareTo(other.bitrate) * -1
        else -> super.compareTo(other)
    }

    override fun toString(): String {
        return "$label [$bitrate - ${width}x$height]"
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: android.os.Parcel, i: Int) {
        parcel.writeString(id)
        parcel.writeString(label)
        if (periodIndex == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(periodIndex)
        }
        // The flag is stored as an int, 1 for true, and the Creator reads any non-zero value as
        // true.
        parcel.writeInt(if (isFormatSupported) 1 else 0)
        parcel.writeInt(bitrate)
        parcel.writeFloat(frameRate)
        parcel.writeInt(width)
        parcel.writeInt(height)
    }

    class Creator : Parcelable.Creator<VideoTrack> {
        /**
         * Each read mirrors a write in writeToParcel; adding a field means changing both at the
         * same position, or every later field is read from the wrong slot.
         */
        override fun createFromParcel(parcel: android.os.Parcel) = VideoTrack(
            parcel.readString()!!, // id
            parcel.readString()!!, // label
            if (parcel.readInt() == 0) null else parcel.readInt(), // periodIndex
            parcel.readInt() != 0, // isFormatSupported
            parcel.readInt(), // bitrate
            parcel.readFloat(), // frameRate
            parcel.readInt(), // width
            parcel.readInt() // height
        )

        override fun newArray(size: Int): Array<VideoTrack?> {
            return arrayOfNulls(size)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is VideoTrack) return false

        if (id != other.id) return false
        if (label != other.label) return false
        if (periodIndex != other.periodIndex) return false
        if (isFormatSupported != other.isFormatSupported) return false
        if (bitrate != other.bitrate) return false
        if (frameRate != other.frameRate) return false
        if (width != other.width) return false
        if (height != other.height) return false

        return true
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + label.hashCode()
        result = 31 * result + (periodIndex ?: 0)
        result = 31 * result + isFormatSupported.hashCode()
        result = 31 * result + bitrate.hashCode()
        result = 31 * result + frameRate.hashCode()
        result = 31 * result + width.hashCode()
        result = 31 * result + height.hashCode()
        return result
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<VideoTrack> = Creator()
    }
}
