/*
 * Models one DASH Representation, with its id, size, bandwidth and EssentialProperty list, parsed
 * from XML attributes and elements with unknown ones ignored, and makes it Parcelable. Each
 * nullable Int is written as a 0/1 flag, followed by the value only when present; the list is
 * written as a flag, a count and its items. Creator reads them back in the same order.
 */
package com.vl.talrebex.playersdk.module.data.api

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import org.simpleframework.xml.Attribute
import org.simpleframework.xml.ElementList
import org.simpleframework.xml.Root

@Keep
@Root(name="Representation", strict = false)
public data class Representation @JvmOverloads constructor(
    @field:[Attribute] var id: String? = null,
    @field:[Attribute] var width: Int? = null,
    @field:[Attribute] var height: Int? = null,
    @field:[Attribute] var bandwidth: Int? = null,
    @field:[ElementList] var essentialProperties: List<EssentialProperty>? = null
) : Parcelable {
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        // writeInt returns Unit, so run yields a non-null value and the elvis branch runs only
        // when width is null; width 1280 writes 1 then 1280, while a null width writes 0.
        width?.run {
            out.writeInt(1)
            out.writeInt(this)
        } ?: out.writeInt(0)
        height?.run {
            out.writeInt(1)
            out.writeInt(this)
        } ?: out.writeInt(0)
        bandwidth?.run {
            out.writeInt(1)
            out.writeInt(this)
        } ?: out.writeInt(0)
        if (essentialProperties == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(essentialProperties!!.size)
            essentialProperties!!.forEach { it.writeToParcel(out, flags)}
        }
    }

    override fun describeContents() = 0

    class Creator : Parcelable.Creator<Representation> {
        override fun createFromParcel(parcel: Parcel) = with(parcel) {
            // Kotlin evaluates arguments left to right, so each flag is read before its value,
            // matching the write order.
            Representation(
                readString(),
                if (readInt() == 0) null else readInt(),
                if (readInt() == 0) null else readInt(),
                if (readInt() == 0) null else readInt(),
                if (readInt() == 0) null
                else MutableList(readInt()) {
                    EssentialProperty.CREATOR.createFromParcel(this)
                }
            )
        }

        override fun newArray(size: Int) = arrayOfNulls<Representation?>(size)
    }

    public companion object {
        @JvmField
        public val CREATOR: Parcelable.Creator<Representation> = Creator()
    }
}
