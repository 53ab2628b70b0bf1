/*
 * Models one video record that Gson deserializes from JSON, with gist, streaming, monetization,
 * plan, caption and live data nested in their own types. Every property has a default, so a key
 * missing from the JSON keeps null, false or 0 and does not fail the parse.
 */
package com.talrebex.vlanalytics.common.entitlementPoJo

import com.google.gson.annotations.SerializedName

class Video {

    @SerializedName("parentalRating")
    var parentalRating: String? = null

    @SerializedName("external")
    var external: External? = null

    @SerializedName("gist")
    var gist: Gist? = null

    @SerializedName("drmEnabled")
    var isDrmEnabled: Boolean = false

    /**
     * Elements are nullable because a JSON array may hold null entries, and Gson passes those
     * through as null items; the same holds for the other lists here.
     */
    @SerializedName("channels")
    var channels: List<Channel?>? = null

    @SerializedName("streamingInfo")
    var streamingInfo: StreamingInfo? = null

    @SerializedName("categories")
    var categories: List<CategoriesItem?>? = null

    @SerializedName("creditBlocks")
    var creditBlocks: List<CreditBlocksItem?>? = null

    @SerializedName("contentDetails")
    var contentDetails: ContentDetails? = null

    @SerializedName("tags")
    var tags: List<TagsItem?>? = null

    @SerializedName("statistics")
    var statistics: Statistics? = null

    @SerializedName("id")
    var id: String? = null

    @SerializedName("monetizationModels")
    var monetizationModels: List<MonetizationModel?>? = null

    @SerializedName("plans")
    var plans: List<Plan?>? = null

    @SerializedName("contentType")
    var contentType: String? = null

    @SerializedName("network")
    var network: String? = null

    @SerializedName("mediaType")
    var mediaType: String? = null

    @SerializedName("originalObjectId")
    var originalObjectId: String? = null

    @SerializedName("metadata")
    var metadata: List<MetaData>? = null

    @SerializedName("isSSAIEnabled")
    var isSSAIEnabled: Boolean = false

    /**
     * Starts at 0, so a response without a runtime key reads as 0. An explicit JSON null sets it
     * to null, though, so callers must handle both 0 and null.
     */
    @SerializedName("runtime")
    var runtime: Long? = 0

    @SerializedName("closedCaptions")
    var closedCaptions: List<ClosedCaption>? = null

    @SerializedName("publishDate")
    var publishDate: Long? = null

    @SerializedName("liveDetails")
    var liveDetails: LiveDetails? = null

    /**
     * Prints fields only as far as contentType. The text leaves out network, mediaType,
     * originalObjectId, metadata, isSSAIEnabled, runtime, closedCaptions, publishDate and
     * liveDetails.
     */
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
