/*
 * Carries a video's identity, text, plans, publish date, runtime and season and episode numbers
 * through an Android Parcel, so it can be handed between screens. writeToParcel writes every field
 * in declaration order, and Creator reads them back in exactly that order, so the two must always
 * change together. The four strings go in directly. Every other nullable field is preceded by an
 * int flag, 0 for null and 1 for present, and the value follows only when the flag is 1. The
 * companion CREATOR exposes Creator to the framework.
 */
package com.talrebex.vlanalytics.common

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable

data class VideoNavData(val videoId:String?,
                            val thumbnailUrl:String?,
                            val description:String?,
                            val title:String?,
                            val plans:ArrayList<Plan>? = null,
                            val publishDate: Long? = null,
                            val runtime: Int? = 0,
                            val seasonNumber:Int? = null,
                            val episodeNumber:Int? = null) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(videoId)
        parcel.writeString(thumbnailUrl)
        parcel.writeString(description)
        parcel.writeString(title)
        // plans are written as a flag, then a count, then each Plan's own record. For example, two
        // plans give 1, 2, plan A, plan B, while null gives a single 0.
        if (plans == null) {
            parcel.writeInt(0)
        }
        else {
            parcel.writeInt(1)
            parcel.writeInt(plans.size)
            for (i in plans) {
                i.writeToParcel(parcel, flags)
            }
        }
        if (publishDate == null) {
            parcel.writeInt(0)
        }
        else {
            parcel.writeInt(1)
            parcel.writeLong(publishDate)
        }
        // runtime defaults to 0 but may still be passed as null, so it needs the flag like the
        // others.
        if (runtime == null) {
            parcel.writeInt(0)
        }
        else {
            parcel.writeInt(1)
            parcel.writeInt(runtime)
        }
        if (seasonNumber == null) {
            parcel.writeInt(0)
        }
        else {
            parcel.writeInt(1)
            parcel.writeInt(seasonNumber)
        }
        if (episodeNumber == null) {
            parcel.writeInt(0)
        }
        else {
            parcel.writeInt(1)
            parcel.writeInt(episodeNumber)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<VideoNavData> {
        /**
         * Kotlin evaluates constructor arguments left to right, so the reads below happen in
         * argument order and must match the write order above.
         */
        override fun createFromParcel(parcel: Parcel): VideoNavData {
            return VideoNavData(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) {
                    null
                }
                else {
                    // The count serves as both the list's initial capacity and the number of Plan
                    // records to read.
                    val listSize = parcel.readInt()
                    ArrayList<Plan>(listSize).apply {
                        repeat(listSize) {
                            // Plans are written with Plan.writeToParcel and rebuilt by Plan's
                            // generated creator, so those two must agree on layout.
                            add(parcelableCreator<Plan>().createFromParcel(parcel))
                        }
                    }
                },
                if (parcel.readInt() == 0) null else parcel.readLong(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
            )
        }

        override fun newArray(size: Int): Array<VideoNavData?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<VideoNavData> = Creator()
    }
}
