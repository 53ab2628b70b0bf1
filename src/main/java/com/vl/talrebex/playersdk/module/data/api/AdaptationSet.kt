/*
 * Simple XML model for an AdaptationSet element that is also Parcelable. Its two attributes and
 * two child elements map straight onto the mutable fields.
 */
package com.vl.talrebex.playersdk.module.data.api

import android.os.Parcelable

import androidx.annotation.Keep

import kotlinx.parcelize.Parcelize

import org.simpleframework.xml.Attribute
import org.simpleframework.xml.Element
import org.simpleframework.xml.ElementList
import org.simpleframework.xml.Root

@Keep
@Parcelize
@Root(name = "AdaptationSet", strict = false)
data class AdaptationSet @JvmOverloads constructor(
    @field:Attribute
    var contentType: String? = null,

    @field:Attribute
    var mimeType: String? = null,

    @field:Element
    var segmentTemplate: SegmentTemplate? = null,

    @field:ElementList
    var representations: List<Representation>? = null
) : Parcelable
