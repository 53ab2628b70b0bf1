/*
 * Describes one video as Gson reads it from JSON, holding nested objects, lists of them and plain
 * flags under the keys named in @SerializedName. Properties with defaults keep them when a key is
 * missing, so a missing "drmEnabled" or "isSSAIEnabled" reads false and a missing "runtime" reads
 * 0. toString writes parentalRating through contentType only, and the fields declared after
 * contentType are not part of its output.
 */
package com.vl.talrebex.playersdk.module.data.api.entitlementPoJo

import com.google.gson.annotations.SerializedName

class Video {

    @field:SerializedName("parentalRating")
    var parentalRating: String? = null

    @field:SerializedName("external")
    var external: External? = null

    @field:SerializedName("gist")
    var gist: Gist? = null

    /**
     * The JSON key is "drmEnabled", while Kotlin exposes this Boolean as isDrmEnabled() with the
     * setter setDrmEnabled().
     */
    @field:SerializedName("drmEnabled")
    var isDrmEnabled: Boolean = false

    /**
     * Gson can put a JSON null element into a list, and the nullable element types of channels,
     * categories, creditBlocks and tags allow for that.
     */
    @field:SerializedName("channels")
    var channels: List<Channel?>? = null

    @field:SerializedName("streamingInfo")
    var streamingInfo: StreamingInfo? = null

    @field:SerializedName("categories")
    var categories: List<CategoriesItem?>? = null

    @field:SerializedName("creditBlocks")
    var creditBlocks: List<CreditBlocksItem?>? = null

    @field:SerializedName("contentDetails")
    var contentDetails: ContentDetails? = null

    @field:SerializedName("tags")
    var tags: List<TagsItem?>? = null

    @field:SerializedName("statistics")
    var statistics: Statistics? = null

    @field:SerializedName("id")
    var id: String? = null

    @field:SerializedName("monetizationModels")
    var monetizationModels: List<MonetizationModel>? = null

    @field:SerializedName("plans")
    var plans: List<Plan>? = null

    @field:SerializedName("contentType")
    var contentType: String? = null

    @field:SerializedName("metadata")
    var metadata: List<MetaData>? = null

    @field:SerializedName("originalObjectId")
    var originalObjectId: String? = null

    @field:SerializedName("network")
    var network: String? = null

    @field:SerializedName("closedCaptions")
    var closedCaptions : List<ClosedCaption>? = null

    @field:SerializedName("isSSAIEnabled")
    var isSSAIEnabled: Boolean = false

    @field:SerializedName("liveDetails")
    var liveDetails: LiveDetails? = null

    /**
     * Because runtime is nullable, it becomes null on an explicit JSON null but stays 0 when the
     * key is absent, whereas publishDate below starts as null.
     */
    @field:SerializedName("runtime")
    var runtime : Long? = 0

    @field:SerializedName("publishDate")
    var publishDate: Long? = null

    @field:SerializedName("mediaType")
    var mediaType: String? = null


    override fun toString(): String {
        return "Video{" +
                "parentalRating = '" + parentalRating + '\''.toString() +
                ",external = '" + external + '\''.toString() +
                ",gist = '" + gist + '\''.toString() +
                ",drmEnabled = '" + isDrmEnabled + '\''.toString() +
                ",channels = '" + channels + '\''.toString() +
                ",streamingInfo = '" + streamingInfo + '\''.toString() +
                ",categories = '" + categories + '\''.toString() +
                ",creditBlocks = '" + creditBlocks + '\''.toString() +
                ",contentDetails = '" + contentDetails + '\''.toString() +
                ",tags = '" + tags + '\''.toString() +
                ",statistics = '" + statistics + '\''.toString() +
                ",id = '" + id + '\''.toString() +
                ",monetizationModels = '" + monetizationModels + '\''.toString() +
                ",plans = '" + plans + '\''.toString() +
                ",contentType = '" + contentType + '\''.toString() +
                "}"
    }
}
