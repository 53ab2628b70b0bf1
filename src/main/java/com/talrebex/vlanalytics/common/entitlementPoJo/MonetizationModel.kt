/*
 * Nullable id and type pair made Parcelable by hand, so it can travel through an Android Parcel.
 */
package com.talrebex.vlanalytics.common.entitlementPoJo

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class MonetizationModel(
    val id: String?,
    val type: String?
): Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(type)
    }

    /**
     * 0 means the contents hold no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<MonetizationModel> {
        override fun createFromParcel(parcel: Parcel): MonetizationModel {
            // Reads id and then type, the same order writeToParcel writes them; changing the order
            // on one side only would swap the two values.
            return MonetizationModel(parcel.readString(), parcel.readString())
        }

        override fun newArray(size: Int): Array<MonetizationModel?> {
            return arrayOfNulls(size)
        }
    }

}
