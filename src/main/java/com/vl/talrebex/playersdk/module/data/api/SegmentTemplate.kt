/*
 * Maps a SegmentTemplate XML element onto nullable duration, timescale, media and startNumber
 * attributes plus an optional nested SegmentTimeline, and lets the result travel through a Parcel.
 * The non-strict root makes the XML reader ignore attributes and elements that are not declared
 * here. writeToParcel and CREATOR.createFromParcel must walk the fields in the same order, and the
 * nested timeline is written and read through SegmentTimeline's own parcel code at the same point
 * in that order.
 */
package com.vl.talrebex.playersdk.module.data.api

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import org.simpleframework.xml.Attribute
import org.simpleframework.xml.Element
import org.simpleframework.xml.Root

/**
 * Keep stops a code shrinker from removing or renaming the class and fields that the XML reader
 * finds by reflection.
 */
@Root(name = "SegmentTemplate", strict = false)
@Keep
data class SegmentTemplate @JvmOverloads constructor(


        @field:Attribute
        var duration: Long? = null,

        @field:Attribute
        var timescale: Long? = null,

        @field:Attribute
        var media: String? = null,

        @field:Attribute
        var startNumber: Int? = null,

        @field:Element
        var segmentTimeline: SegmentTimeline? = null) : Parcelable {

    // Each nullable value except media is preceded by a presence flag (0 = null, 1 = present)
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        val duration = this.duration
        if (duration == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(duration)
        }
        val timescale = this.timescale
        if (timescale == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(timescale)
        }
        // writeString records null by itself, so media needs no flag, and createFromParcel reads
        // it back with readString in the same slot.
        parcel.writeString(media)
        val startNumber = this.startNumber
        if (startNumber == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(startNumber)
        }
        val segmentTimeline = this.segmentTimeline
        if (segmentTimeline == null) {
            parcel.writeInt(0)
            // With no timeline only the 0 flag is written; the reader sees it and builds no
            // SegmentTimeline.
            return
        }
        parcel.writeInt(1)
        // The timeline's bytes follow inline in the same parcel, so SegmentTimeline.CREATOR must
        // read them right after its flag.
        segmentTimeline.writeToParcel(parcel, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<SegmentTemplate> {
            override fun createFromParcel(parcel: Parcel): SegmentTemplate {
                // Kotlin evaluates arguments left to right, so the reads run in write order; for
                // example, a null duration and a timescale of 90000 are read as int 0, then int 1,
                // then long 90000.
                return SegmentTemplate(
                        if (parcel.readInt() == 0) null else parcel.readLong(),
                        if (parcel.readInt() == 0) null else parcel.readLong(),
                        parcel.readString(),
                        if (parcel.readInt() == 0) null else parcel.readInt(),
                        if (parcel.readInt() != 0) SegmentTimeline.CREATOR.createFromParcel(parcel) else null)
            }

            override fun newArray(size: Int): Array<SegmentTemplate?> {
                return arrayOfNulls(size)
            }
        }
    }
}
