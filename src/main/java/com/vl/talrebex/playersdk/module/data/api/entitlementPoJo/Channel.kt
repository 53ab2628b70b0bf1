/*
 * Parcelable channel record. The private Parcel constructor and writeToParcel must handle the
 * fields in the same order: id, title, thumbnail, epgInfo, drmEnabled, mediaLiveId, content. The
 * nested EpgInfo and Content objects are written inline after their presence flags, so each one's
 * reader consumes exactly what its writer produced. CREATOR, backed by the nested Creator class,
 * rebuilds instances from a parcel.
 */
package com.vl.talrebex.playersdk.module.data.api.entitlementPoJo

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep
import kotlinx.parcelize.parcelableCreator

@Keep //To keep for obfuscation
data class Channel(
    val id: String?,
    val title: String?,
    val thumbnail: String?,
    val epgInfo: EpgInfo?,
    val drmEnabled: Boolean?,
    val mediaLiveId: String?,
    val content: Content?
) : Parcelable {
    // Nullable values are preceded by a presence flag (0 = null)
    private constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readInt().let {  if(it == 0) null else parcelableCreator<EpgInfo>().createFromParcel(parcel)},
        parcel.readInt().let { if(it == 0) null else parcel.readInt() != 0 },
        parcel.readString(),
        parcel.readInt().let { if(it == 0) null else Content.CREATOR.createFromParcel(parcel) },
    )


    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(title)
        parcel.writeString(thumbnail)
        // The nested object writes its fields straight into this parcel, so its creator must read
        // them back at exactly this point.
        if (epgInfo == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            epgInfo.writeToParcel(parcel, flags)
        }
        // The Boolean is written as two ints: false becomes 1 then 0, true becomes 1 then 1, and
        // null is a lone 0, matching the constructor's reads.
        if (drmEnabled == null) parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            parcel.writeInt(if (drmEnabled) 1 else 0)
        }

        parcel.writeString(mediaLiveId)

        if (content == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            content.writeToParcel(parcel, flags)
        }
    }

    /**
     * Delegates to the private Parcel constructor, and newArray returns an array filled with
     * nulls.
     */
    class Creator : Parcelable.Creator<Channel> {

        override fun createFromParcel(parcel: Parcel): Channel = Channel(parcel)

        override fun newArray(size: Int): Array<Channel?> = arrayOfNulls(size)

    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which the Parcelable contract requires.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<Channel> = Creator()
    }

}
