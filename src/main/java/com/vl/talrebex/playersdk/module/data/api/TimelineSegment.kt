/*
 * Represents one S entry of a segment timeline, with nullable duration, presentationTimeOffset and
 * repeat read from XML attributes. It is parcelled as three flagged longs, and the reader consumes
 * them in the same order. SegmentTimeline writes and reads these entries back to back, so each one
 * must take exactly the bytes its own reader expects.
 */
package com.vl.talrebex.playersdk.module.data.api

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import org.simpleframework.xml.Attribute
import org.simpleframework.xml.Root

/**
 * The root name S is the element name that this class is matched to; non-strict matching skips any
 * other attributes.
 */
@Root(name = "S", strict = false)
@Keep
data class TimelineSegment @JvmOverloads constructor(

        @field:Attribute
        var duration: Long? = null,


        @field:Attribute
        var presentationTimeOffset: Long? = null,

        @field:Attribute
        var repeat: Long? = null) : Parcelable {

    /**
     * String concatenation prints missing values as null; for example, duration 2000 with no
     * offset and repeat 3 gives S(duration=2000, presentationTimeOffset=null, repeat=3).
     */
    override fun toString(): String {
        return "S(duration=" + duration + ", presentationTimeOffset=" + presentationTimeOffset + ", repeat=" + repeat + ")"
    }

    // Each nullable value is preceded by a presence flag (0 = null, 1 = present)
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        val duration = this.duration
        if (duration == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(duration)
        }
        val presentationTimeOffset = this.presentationTimeOffset
        if (presentationTimeOffset == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(presentationTimeOffset)
        }
        val repeat = this.repeat
        if (repeat == null) {
            parcel.writeInt(0)
            // When repeat is null only its 0 flag is written, so nothing follows it for this
            // segment.
            return
        }
        parcel.writeInt(1)
        parcel.writeLong(repeat)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<TimelineSegment> {
            // Reads one flag and, when it is set, one long for each field in write order; the last
            // test uses != 0 where the others use == 0, but both treat 0 as null.
            override fun createFromParcel(parcel: Parcel): TimelineSegment {
                return TimelineSegment(
                        if (parcel.readInt() == 0) null else parcel.readLong(),
                        if (parcel.readInt() == 0) null else parcel.readLong(),
                        if (parcel.readInt() != 0) parcel.readLong() else null)
            }

            override fun newArray(size: Int): Array<TimelineSegment?> {
                return arrayOfNulls(size)
            }
        }
    }
}
