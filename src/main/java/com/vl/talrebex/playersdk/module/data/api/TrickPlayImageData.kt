/*
 * Describes one trick-play thumbnail image: a required URI, optional timing values and a grid size
 * given as strings. getMaxColumns and getMaxLines turn the grid strings into counts of at least
 * one. writeToParcel and CREATOR.createFromParcel must read and write the fields in the same
 * order, and each nullable number carries a presence flag in front of it.
 */
package com.vl.talrebex.playersdk.module.data.api

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class TrickPlayImageData(
    var uri: String,
    var duration: Int? = null,
    var resolution: String? = null,
    var layout: String? = null,
    var durationFrom: Long? = null,
    var durationTo: Long? = null,
    var thumbnailDuration: Long? = null,
    var dimension: List<String> = emptyList()
) : Parcelable {

    // dimension holds [lines, columns]; anything else falls back to a single cell
    fun getMaxColumns(): Int {
        // Columns come from index 1, so ["3", "4"] gives 4, while ["3", "x"] or ["3", " "] gives
        // 1.
        return if (dimension.size == 2) {
            if (dimension[1].isNotBlank()) dimension[1].toIntOrNull() ?: 1 else 1
        } else 1
    }

    fun getMaxLines(): Int {
        // Lines come from index 0, so ["3", "4"] gives 3.
        return if (dimension.size == 2) {
            if (dimension[0].isNotBlank()) dimension[0].toIntOrNull() ?: 1 else 1
        } else 1
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(uri)
        // A 0 flag marks null and writes no value; a 1 flag is followed by the number, so a null
        // field never takes a value slot.
        if (duration == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(duration!!)
        }
        parcel.writeString(resolution)
        parcel.writeString(layout)
        if (durationFrom == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(durationFrom!!)
        }
        if (durationTo == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(durationTo!!)
        }
        if (thumbnailDuration == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(thumbnailDuration!!)
        }
        parcel.writeStringList(dimension)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<TrickPlayImageData> {
        override fun createFromParcel(parcel: Parcel): TrickPlayImageData {
            // Arguments follow the write order, and each flag decides whether a number is read or
            // the field stays null; uri was written from a non-null field, so its !! holds.
            return TrickPlayImageData(
                parcel.readString()!!,
                if (parcel.readInt() != 0) parcel.readInt() else null,
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() != 0) parcel.readLong() else null,
                if (parcel.readInt() != 0) parcel.readLong() else null,
                if (parcel.readInt() != 0) parcel.readLong() else null,
                parcel.createStringArrayList()!!
            )
        }

        override fun newArray(size: Int): Array<TrickPlayImageData?> {
            return arrayOfNulls(size)
        }
    }
}
