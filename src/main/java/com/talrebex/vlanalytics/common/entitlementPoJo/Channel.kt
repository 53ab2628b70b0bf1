/*
 * Describes a channel that Gson fills from JSON and that can be sent through a Parcel. @Keep stops
 * shrinking from removing the class, so Gson and parcelling still find it. Strings are written
 * directly. The nested EpgInfo and Content objects and the Boolean each get a 0/1 presence flag
 * first. Creator reads the fields back in the same order, with mediaLiveId placed between
 * drmEnabled and content.
 */
package com.talrebex.vlanalytics.common.entitlementPoJo

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class Channel(
	@SerializedName("id")
	val id: String?,
	@SerializedName("title")
	val title: String?,
	@SerializedName("thumbnail")
	val thumbnail: String?,
	@SerializedName("epgInfo")
	val epgInfo: EpgInfo?,
	@SerializedName("drmEnabled")
	val drmEnabled: Boolean?,
	@SerializedName("mediaLiveId")
	val mediaLiveId: String?,
	@SerializedName("content")
	val content: Content?,
) : Parcelable {
	override fun describeContents(): Int {
		return 0
	}

	override fun writeToParcel(parcel: Parcel, flags: Int) {
		parcel.writeString(id)
		parcel.writeString(title)
		parcel.writeString(thumbnail)
		if (epgInfo == null) {
			parcel.writeInt(0)
		}
		else {
			parcel.writeInt(1)
			epgInfo.writeToParcel(parcel, flags)
		}
		if (drmEnabled == null) {
			parcel.writeInt(0)
		}
		else {
			parcel.writeInt(1)
			// The Boolean uses two ints, presence and then value. false becomes 1,0, true becomes
			// 1,1, and null becomes a single 0.
			parcel.writeInt(if (drmEnabled) 1 else 0)
		}
		parcel.writeString(mediaLiveId)
		if (content == null) {
			parcel.writeInt(0)
		}
		else {
			parcel.writeInt(1)
			content.writeToParcel(parcel, flags)
		}
	}

	class Creator : Parcelable.Creator<Channel> {
		override fun createFromParcel(parcel: Parcel): Channel {
			return Channel(
				parcel.readString(),
				parcel.readString(),
				parcel.readString(),
				if (parcel.readInt() == 0) null else parcelableCreator<EpgInfo>().createFromParcel(parcel),
				if (parcel.readInt() == 0) null else parcel.readInt() != 0,
				parcel.readString(),
				if (parcel.readInt() == 0) null else Content.CREATOR.createFromParcel(parcel),
			)
		}
		override fun newArray(size: Int): Array<Channel?> {
			return arrayOfNulls(size)
		}
	}

	companion object {
		@JvmField
		val CREATOR: Parcelable.Creator<Channel> = Creator()
	}
}
