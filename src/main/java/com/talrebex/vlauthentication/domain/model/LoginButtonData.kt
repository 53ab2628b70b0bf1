/*
 * Carries a login button's drag-drop id, enabled flag and title across Android Parcels.
 * writeToParcel and Creator.createFromParcel must handle the same fields in the same order, so a
 * change to one needs the same change to the other.
 */
package com.talrebex.vlauthentication.domain.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class LoginButtonData(
    val dragDropId: Int?,
    val enable: Boolean?,
    val title: String?,
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Example: id 5, enable false and title "Log in" write the ints 1, 5, 1, 0 and then the
     * string, while a null id writes only 0.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Nullable values are prefixed with a presence flag
        if (dragDropId == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(dragDropId)
        }
        if (enable == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (enable) 1 else 0)
        }
        dest.writeString(title)
    }

    class Creator : Parcelable.Creator<LoginButtonData> {
        override fun createFromParcel(parcel: Parcel): LoginButtonData {
            // Each flag is read before its value, in the order writeToParcel wrote them, and any
            // nonzero value becomes true.
            return LoginButtonData(
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<LoginButtonData?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LoginButtonData> = Creator()
    }
}
