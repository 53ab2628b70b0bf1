/*
 * Describes a subtitle track of a download, with an id, a label, an optional period index and a
 * language that may be null, and lets it be passed between processes as a Parcelable. The layout
 * written by writeToParcel must match the read order in Creator.createFromParcel, and equals and
 * hashCode cover the same four fields.
 */
package com.sky.core.player.sdk.common.downloads

import android.os.Parcelable

class SubtitleTrack(
    override val id: String,
    override val label: String,
    override val periodIndex: Int? = null,
    private val lang: String?
) : Track(id, label) {

    /**
     * Sorts by language, ascending. A null lang sorts after any non-null language; two null
     * languages compare as equal.
     */
    override fun compareTo(other: Track): Int = when (other) {
        is SubtitleTrack -> nullsLast<String>().compare(lang, other.lang)
        else -> super.compareTo(other)
    }

    override fun toString(): String {
        return "$label [$lang]"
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
        // Parcel.writeString accepts null, so a missing lang round-trips as null through
        // readString in the Creator.
        parcel.writeString(lang)
    }

    class Creator : Parcelable.Creator<SubtitleTrack> {
        /**
         * Reads in writeToParcel's order: the 0/1 marker decides whether a periodIndex int
         * follows.
         */
        override fun createFromParcel(parcel: android.os.Parcel) = SubtitleTrack(
            parcel.readString()!!, // id
            parcel.readString()!!, // label
            if (parcel.readInt() == 0) null else parcel.readInt(), // periodIndex
            parcel.readString() // lang
        )

        override fun newArray(size: Int): Array<SubtitleTrack?> {
            return arrayOfNulls(size)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SubtitleTrack) return false

        if (id != other.id) return false
        if (label != other.label) return false
        if (periodIndex != other.periodIndex) return false
        if (lang != other.lang) return false

        return true
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + label.hashCode()
        result = 31 * result + (periodIndex ?: 0)
        // A null lang contributes 0, in line with equals, which treats two null languages as
        // equal.
        result = 31 * result + (lang?.hashCode() ?: 0)
        return result
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SubtitleTrack> = Creator()
    }
}
