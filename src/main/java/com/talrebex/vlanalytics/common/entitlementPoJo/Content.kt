/*
 * Holds a content id and title, filled by Gson and parcelled as two strings in order. Creator
 * reads them back in that same order.
 */
package com.talrebex.vlanalytics.common.entitlementPoJo

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class Content(
	@SerializedName("id")
	val id: String?,
	@SerializedName("title")
	val title: String?,
) : Parcelable {
	override fun describeContents(): Int {
		return 0
	}

	override fun writeToParcel(parcel: Parcel, flags: Int) {
		parcel.writeString(id)
		parcel.writeString(title)
	}

	class Creator : Parcelable.Creator<Content> {
		override fun createFromParcel(parcel: Parcel): Content {
			return Content(
				parcel.readString(),
				parcel.readString(),
			)
		}
		override fun newArray(size: Int): Array<Content?> {
			return arrayOfNulls(size)
		}
	}

	companion object {
		/**
		 * Channel's creator calls this directly to rebuild its nested content.
		 */
		@JvmField
		val CREATOR: Parcelable.Creator<Content> = Creator()
	}
}
