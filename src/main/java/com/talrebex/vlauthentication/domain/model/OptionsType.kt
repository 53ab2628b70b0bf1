/*
 * Carries an enable flag and a title, both mapped by Gson, across Android Parcels. enable defaults
 * to false in the constructor but may still be null. writeToParcel and Creator.createFromParcel
 * use the same flag-then-value order, so a null enable survives the round trip.
 */
package com.talrebex.vlauthentication.domain.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class OptionsType(
    @SerializedName("enable")
    val enable: Boolean? = false,
    @SerializedName("title")
    val title: String? = null,
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Example: enable true with a null title writes the ints 1, 1 and then a null string.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Nullable value is prefixed with a presence flag
        if (enable == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (enable) 1 else 0)
        }
        dest.writeString(title)
    }

    class Creator : Parcelable.Creator<OptionsType> {
        override fun createFromParcel(parcel: Parcel): OptionsType {
            // Arguments are read in the order they were written, and any nonzero second int
            // becomes true.
            return OptionsType(
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<OptionsType?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OptionsType> = Creator()
    }
}
