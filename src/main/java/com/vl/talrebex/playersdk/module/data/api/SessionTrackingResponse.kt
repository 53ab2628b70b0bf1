/*
 * Carries a manifest URL and a tracking URL through a Parcel as two strings, written and read in
 * that order.
 */
package com.vl.talrebex.playersdk.module.data.api

import android.os.Parcel
import android.os.Parcelable

data class SessionTrackingResponse(
	public val manifestUrl: String,
	public val trackingUrl: String
): Parcelable {

	override fun writeToParcel(parcel: Parcel, flags: Int) {
		parcel.writeString(manifestUrl)
		parcel.writeString(trackingUrl)
	}

	override fun describeContents(): Int {
		return 0
	}

	companion object {
		@JvmField
		val CREATOR = object : Parcelable.Creator<SessionTrackingResponse> {
			override fun createFromParcel(parcel: Parcel): SessionTrackingResponse {
				// Both properties are non-null, so the writer never stores null; the !! calls
				// throw if a null string is read back.
				return SessionTrackingResponse(parcel.readString()!!, parcel.readString()!!)
			}

			override fun newArray(size: Int): Array<SessionTrackingResponse?> {
				return arrayOfNulls(size)
			}
		}
	}

}
