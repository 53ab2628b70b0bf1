/*
 * Describes an image track of a download and lets it be passed between processes as a Parcelable.
 * writeToParcel and Creator.createFromParcel must handle the fields in the same order, equals and
 * hashCode use the same six fields, and compareTo ranks image tracks by bitrate, highest first.
 */
package com.sky.core.player.sdk.common.downloads

import android.os.Parcelable

class ImageTrack(
    override val id: String,
    override val label: String,
    override val periodIndex: Int? = null,
    private val bitrate: Int,
    val width: Int,
    private val height: Int
) : Track(id, label) {

    /**
     * Reverses the bitrate comparison so higher bitrates sort first: for 3000 against 1500,
     * compareTo gives 1, and times -1 gives -1. Against other track kinds it falls back to Track's
     * id-based order.
     */
    override fun compareTo(other: Track): Int = when (other) {
        is ImageTrack -> bitrate.compareTo(other.bitrate) * -1
        else -> super.compareTo(other)
    }

    override fun toString(): String {
        return "$label [$bitrate - ${width}x$height]"
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: android.os.Parcel, i: Int) {
        parcel.writeString(id)
        parcel.writeString(label)
        // A null periodIndex is written as a single 0; otherwise a 1 marker precedes the value, so
        // the reader knows whether a second int follows.
        if (periodIndex == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(periodIndex)
        }
        parcel.writeInt(bitrate)
        parcel.writeInt(width)
        parcel.writeInt(height)
    }

    class Creator : Parcelable.Creator<ImageTrack> {
        /**
         * Reads in exactly the order writeToParcel wrote; a null id or label in the parcel makes
         * the !! throw.
         */
        override fun createFromParcel(parcel: android.os.Parcel) = ImageTrack(
            parcel.readString()!!, // id
            parcel.readString()!!, // label
            if (parcel.readInt() == 0) null else parcel.readInt(), // periodIndex
            parcel.readInt(), // bitrate
            parcel.readInt(), // width
            parcel.readInt() // height
        )

        override fun newArray(size: Int): Array<ImageTrack?> {
            return arrayOfNulls(size)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ImageTrack) return false

        if (id != other.id) return false
        if (label != other.label) return false
        if (periodIndex != other.periodIndex) return false
        if (bitrate != other.bitrate) return false
        if (width != other.width) return false
        if (height != other.height) return false

        return true
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + label.hashCode()
        result = 31 * result + (periodIndex ?: 0)
        result = 31 * result + bitrate.hashCode()
        result = 31 * result + width.hashCode()
        result = 31 * result + height.hashCode()
        return result
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ImageTrack> = Creator()
    }
}
