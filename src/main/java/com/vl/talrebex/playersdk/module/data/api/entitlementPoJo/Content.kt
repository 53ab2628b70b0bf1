/*
 * Parcelable pair of an id and a title, also written inline inside Channel's parcel. writeToParcel
 * and the private constructor must agree on the order: id, then title.
 */
package com.vl.talrebex.playersdk.module.data.api.entitlementPoJo

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep //To keep for obfuscation
data class Content(
    val id: String?,
    val title: String?
) : Parcelable {
    private constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString()
    )

    override fun describeContents(): Int {
        return 0
    }

    /**
     * No presence flags are needed because writeString accepts null, so a null title reads back as
     * null.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(title)
    }

    class Creator : Parcelable.Creator<Content> {

        override fun createFromParcel(parcel: Parcel): Content = Content(parcel)

        override fun newArray(size: Int): Array<Content?> = arrayOfNulls(size)

    }

    companion object {
        /**
         * Channel reads its nested Content back through this field.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<Content> = Creator()
    }

}
