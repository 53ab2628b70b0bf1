/*
 * Models a DASH Period parsed from XML by Simple XML, with unknown content ignored, and makes it
 * Parcelable so it can pass between Android components. writeToParcel writes the id, the base URL,
 * a presence flag, a count and then each AdaptationSet. Creator.createFromParcel reads the same
 * fields back in exactly that order, so any change to one side must be mirrored on the other.
 */
package com.vl.talrebex.playersdk.module.data.api

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.parcelableCreator
import org.simpleframework.xml.Attribute
import org.simpleframework.xml.Element
import org.simpleframework.xml.ElementList
import org.simpleframework.xml.Namespace
import org.simpleframework.xml.Root

/**
 * A Period object contains information of different AdaptationSet elements.
 *
 * @see AdaptationSet
 */
@Keep
@Root(name="Period", strict = false)
@Namespace(reference = "urn:mpeg:dash:schema:mpd:2011")
public data class Period @JvmOverloads constructor(
    @field:[Attribute] var id: String? = null,
    @param:[Namespace(reference = "urn:mpeg:dash:schema:mpd:2011")] @field:[Element] var baseURL: String? = null,
    @field:[ElementList] var adaptationSets: List<AdaptationSet>? = null
) : Parcelable {
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        out.writeString(baseURL)
        // A leading 0 or 1 keeps a null list apart from an empty one; two sets write 1, 2, then
        // both sets.
        if (adaptationSets == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(adaptationSets!!.size)
            adaptationSets!!.forEach { it.writeToParcel(out, flags)}
        }
    }

    /**
     * 0 means no file descriptors are flattened.
     */
    override fun describeContents() = 0

    class Creator : Parcelable.Creator<Period> {
        override fun createFromParcel(parcel: Parcel) = with(parcel) {
            Period(
                readString(),
                readString(),
                if (readInt() == 0) null
                else MutableList(readInt()) {
                    parcelableCreator<AdaptationSet>().createFromParcel(this)
                }
            )
        }

        override fun newArray(size: Int) = arrayOfNulls<Period?>(size)
    }

    public companion object {
        @JvmField
        public val CREATOR: Parcelable.Creator<Period> = Creator()
    }
}
