/*
 * Holds the list of S entries parsed from a SegmentTimeline element and copies it through a
 * Parcel. Each entry is written back to back in list order by TimelineSegment's own parcel code,
 * and the reader rebuilds the list in that order.
 */
package com.vl.talrebex.playersdk.module.data.api

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import org.simpleframework.xml.ElementList
import org.simpleframework.xml.Root
import java.util.ArrayList

@Root(name = "SegmentTimeline", strict = false)
@Keep
data class SegmentTimeline(

        @field:ElementList
        var s: MutableList<TimelineSegment>? = null) : Parcelable {

    // A presence flag, then the element count, then each element
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        val s = this.s
        if (s == null) {
            parcel.writeInt(0)
            // A null list writes only the 0 flag, which keeps it apart from an empty list: that
            // writes flag 1 and count 0 and reads back as an empty list.
            return
        }
        parcel.writeInt(1)
        parcel.writeInt(s.size)
        for (segment in s) {
            segment.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<SegmentTimeline> {
            override fun createFromParcel(parcel: Parcel): SegmentTimeline {
                val list: ArrayList<TimelineSegment>?
                if (parcel.readInt() == 0) {
                    list = null
                } else {
                    val size = parcel.readInt()
                    // The capacity is set from the stored count, so the list does not grow while
                    // it is filled.
                    list = ArrayList(size)
                    var i = 0
                    while (i != size) {
                        // Each call reads exactly one segment's fields, so segments come back in
                        // the order they were written.
                        list.add(TimelineSegment.CREATOR.createFromParcel(parcel))
                        i++
                    }
                }
                return SegmentTimeline(list)
            }

            override fun newArray(size: Int): Array<SegmentTimeline?> {
                return arrayOfNulls(size)
            }
        }
    }
}
