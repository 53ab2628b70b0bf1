/*
 * Maps one XML EssentialProperty element through its two attributes, and carries the same object
 * between Android components as a Parcelable.
 */
package com.vl.talrebex.playersdk.module.data.api

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import org.simpleframework.xml.Root

import org.simpleframework.xml.Attribute

/**
 * Non-strict parsing skips unknown attributes and child elements instead of failing.
 */
@Root(name = "EssentialProperty", strict = false)
@Keep
data class EssentialProperty @JvmOverloads constructor(
    @Attribute
    var schemeIdUri: String? = null,
    @Attribute
    var value: String? = null
) :
    Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(schemeIdUri)
        parcel.writeString(value)
    }

    class Creator : Parcelable.Creator<EssentialProperty> {
        /**
         * Reads the two strings in the order writeToParcel wrote them. Reordering either side
         * would swap the fields.
         */
        override fun createFromParcel(parcel: Parcel): EssentialProperty {
            return EssentialProperty(parcel.readString(), parcel.readString())

        }

        override fun newArray(size: Int): Array<EssentialProperty?> {
            return arrayOfNulls(size)

        }
    }

    companion object {
        @JvmField
        val CREATOR = Creator()
    }
}
