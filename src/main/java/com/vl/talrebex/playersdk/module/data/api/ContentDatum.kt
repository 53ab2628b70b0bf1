/*
 * Holds one content item decoded by Gson, where each @SerializedName ties a property to its JSON
 * key, so a Kotlin property can be renamed safely but editing the string breaks decoding. Because
 * it implements java.io.Serializable, Java serialization succeeds only if every non-null nested
 * value is Serializable as well.
 */
package com.vl.talrebex.playersdk.module.data.api

import com.google.gson.annotations.SerializedName
import com.vl.talrebex.playersdk.module.data.api.entitlementPoJo.ContentDetails
import com.vl.talrebex.playersdk.module.data.api.entitlementPoJo.External
import com.vl.talrebex.playersdk.module.data.api.entitlementPoJo.Gist
import com.vl.talrebex.playersdk.module.data.api.entitlementPoJo.Statistics
import com.vl.talrebex.playersdk.module.data.api.entitlementPoJo.StreamingInfo
import java.io.Serializable

class ContentDatum : Serializable {
    @SerializedName("categories")
    var categories: List<Category>? = null

    /**
     * The elements are untyped, so Gson fills them with its generic forms: maps for objects, lists
     * for arrays, Double for numbers and String for text.
     */
    @SerializedName("channels")
    var channels: List<Any>? = null

    @SerializedName("contentDetails")
    var contentDetails: ContentDetails? = null

    @SerializedName("contentType")
    var contentType: String? = null

    @SerializedName("creditBlocks")
    var creditBlocks: List<CreditBlock>? = null

    @SerializedName("description")
    var description: String? = null

    /**
     * This is read-only in Kotlin and stays 0 when the key is absent, but Gson still writes the
     * field by reflection when the key is present.
     */
    @SerializedName("episodeNumber")
    val episodeNumber :Int = 0

    @SerializedName("external")
    var external: External?= null

    @SerializedName("gist")
    var gist: Gist?= null

    @SerializedName("grade")
    var grade: String? = null

    @SerializedName("id")
    var id: String? = null

    @SerializedName("identifier")
    var identifier: String? = null

    /**
     * The JSON keys drop the is prefix, so renewable and showQueue map to isRenewable and
     * isShowQueue, and both stay false when absent.
     */
    @SerializedName("renewable")
    var isRenewable :Boolean = false

    @SerializedName("showQueue")
    var isShowQueue : Boolean = false

    @SerializedName("mediaType")
    var mediaType :String? = null

    @SerializedName("name")
    var name :String? = null

    @SerializedName("parentalRating")
    var parentalRating: String? = null

    @SerializedName("permalink")
    var permalink :String? = null

    @SerializedName("planDetails")
    var planDetails: List<PlanDetail>? = null

    @SerializedName("pricing")
    var pricing: Pricing? = null

    @SerializedName("renewalCyclePeriodMultiplier")
    var renewalCyclePeriodMultiplier :Int = 0


    @SerializedName("renewalCycleType")
    var renewalCycleType :String? = null

    /**
     * The JSON key is plural while the property name is singular.
     */
    @SerializedName("seasons")
    var season :List<Season_>? = null

    @SerializedName("seasonNumber")
    val seasonNumber :Int = 0

    @SerializedName("seriesName")
    var seriesName :String? = null

    @SerializedName("showDetails")
    var showDetails :ShowDetails? = null

    @SerializedName("statistics")
    var statistics :Statistics? = null

    @SerializedName("streamingInfo")
    var streamingInfo :StreamingInfo? = null

    @SerializedName("tags")
    var tags :List<Tag>? = null

    @SerializedName("title")
    var title :String? = null

    @SerializedName("userId")
    var userId :String? = null
}
