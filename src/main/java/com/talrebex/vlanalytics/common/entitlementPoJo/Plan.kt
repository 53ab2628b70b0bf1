/*
 * Parcelable plan reference holding nullable lists of plan group ids and plan ids plus a type,
 * written to and rebuilt from a Parcel field by field.
 */
package com.talrebex.vlanalytics.common.entitlementPoJo

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class Plan(
    val planGroupIds: ArrayList<String>?,
    val planIds: ArrayList<String>?,
    val type: String?
): Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // writeStringList stores a null list as length -1, and createStringArrayList turns that
        // back into null, so null lists survive the round trip.
        parcel.writeStringList(planGroupIds)
        parcel.writeStringList(planIds)
        parcel.writeString(type)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Plan> {
        override fun createFromParcel(parcel: Parcel): Plan {
            // Reads must follow the write order of group ids, plan ids, then type, or the two
            // lists would swap.
            return Plan(
                parcel.createStringArrayList(),
                parcel.createStringArrayList(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<Plan?> {
            return arrayOfNulls(size)
        }
    }

}
