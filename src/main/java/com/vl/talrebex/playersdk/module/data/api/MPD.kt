/*
 * Maps the MPD root of a DASH manifest, parsed with Simple XML annotations, and makes it
 * Parcelable so it can be passed between Android components. writeToParcel writes six strings and
 * then a flagged period list. createFromParcel reads them back in the same order and hands each
 * Period to Period.CREATOR, so any field change must update both sides together.
 */
package com.vl.talrebex.playersdk.module.data.api

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import org.simpleframework.xml.Attribute
import org.simpleframework.xml.Element
import org.simpleframework.xml.ElementList
import org.simpleframework.xml.Namespace
import org.simpleframework.xml.Root

/**
 * With strict set to false, XML attributes and elements not mapped here are skipped instead of
 * failing the parse.
 */
@Namespace(reference = "")
@Root(strict = false, name = "MPD")
@Keep
data class MPD @JvmOverloads constructor(
    @field:Attribute
    var id: String? = null,
    @field:Attribute
    var profiles : String?= null,
    @field:Attribute
    var type:String?= null,
    @field:Attribute
    var mediaPresentationDuration:String?= null,
    @field:Attribute
    var minBufferTime:String?= null,

    @field:Element
    var baseURL:String ?= null,

    @field:ElementList
    var periods:MutableList<Period>?= null
):Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MPD> = Creator()
    }

    class Creator : Parcelable.Creator<MPD> {
        override fun createFromParcel(parcel: Parcel): MPD {
            return MPD(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.let {
                    // a leading 0 marks a null list, otherwise the size and the items follow
                    if(it.readInt()==0){
                        null
                    }else{
                        // The size is read only after a presence flag of 1, and it drives how many
                        // Period records are consumed.
                        val len = it.readInt()
                        val list = ArrayList<Period>(len)
                        repeat(len) { _ ->
                            list.add(Period.CREATOR.createFromParcel(it))
                        }
                        list
                    }
                },
            )
        }

        override fun newArray(size: Int): Array<MPD?> = arrayOfNulls(size)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(profiles)
        parcel.writeString(type)
        parcel.writeString(mediaPresentationDuration)
        parcel.writeString(minBufferTime)
        parcel.writeString(baseURL)
        // An empty list writes 1 and then 0, so it reads back as an empty list, not null.
        if (periods == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            val list = periods!!
            parcel.writeInt(list.size)
            list.forEach { obj ->
                obj.writeToParcel(parcel, flags)
            }
        }
    }

}
