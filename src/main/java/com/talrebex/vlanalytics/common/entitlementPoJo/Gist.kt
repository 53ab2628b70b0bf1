/*
 * Describes one content item decoded by Gson from JSON: text fields, numeric dates and counters,
 * flags, and nested PrimaryCategory, ImageGist and MetaData objects. Gson sets each mutable
 * property by its serialized key, so keys missing from the JSON leave nulls, zeros and false in
 * place. toString builds a flat, quoted dump of the fields for logging.
 */
package com.talrebex.vlanalytics.common.entitlementPoJo

import com.google.gson.annotations.SerializedName

class Gist {
    @SerializedName("averageStarRating")
    var averageStarRating: Double = 0.0

    @SerializedName("logLine")
    var logLine: String? = null

    /**
     * Date values stay raw Long numbers with no unit conversion here, and an absent key leaves 0.
     */
    @SerializedName("updateDate")
    var updateDate: Long = 0

    @SerializedName("averageGrade")
    var averageGrade: String? = null

    @SerializedName("addedDate")
    var addedDate: Long = 0

    @SerializedName("year")
    var year: String? = null

    @SerializedName("publishDate")
    var publishDate: Long = 0

    @SerializedName("description")
    var description: String? = null

    /**
     * Runtime is a Long but watchedTime an Int, so a JSON value beyond Int range can be read into
     * runtime but not into watchedTime.
     */
    @SerializedName("runtime")
    var runtime: Long = 0

    @SerializedName("title")
    var title: String? = null

    @SerializedName("videoImageUrl")
    var videoImageUrl: String? = null

    @SerializedName("primaryCategory")
    var primaryCategory: PrimaryCategory? = null

    @SerializedName("posterImageUrl")
    var posterImageUrl: String? = null

    @SerializedName("id")
    var id: String? = null

    @SerializedName("permalink")
    var permalink: String? = null

    /**
     * The JSON key is free while the Kotlin property is isFree; SerializedName ties the two
     * together.
     */
    @SerializedName("free")
    var isFree: Boolean = false

    @SerializedName("imageGist")
    var imageGist: ImageGist? = null

    @SerializedName("contentType")
    var contentType: String? = null

    @SerializedName("watchedTime")
    var watchedTime: Int = 0

    @SerializedName("isSSAIEnabled")
    var isSSAIEnabled: Boolean = false

    /**
     * Elements are nullable because Gson keeps JSON null entries in the list.
     */
    @SerializedName("metadata")
    var metadata: List<MetaData?>? = null


    /**
     * Nested objects are embedded through their own toString, so a null primaryCategory or
     * imageGist prints as 'null'.
     */
    override fun toString(): String {
        return "Gist{" +
                "averageStarRating = '" + averageStarRating + '\'' +
                ",logLine = '" + logLine + '\'' +
                ",updateDate = '" + updateDate + '\'' +
                ",averageGrade = '" + averageGrade + '\'' +
                ",addedDate = '" + addedDate + '\'' +
                ",year = '" + year + '\'' +
                ",publishDate = '" + publishDate + '\'' +
                ",description = '" + description + '\'' +
                ",runtime = '" + runtime + '\'' +
                ",title = '" + title + '\'' +
                ",videoImageUrl = '" + videoImageUrl + '\'' +
                ",primaryCategory = '" + primaryCategory + '\'' +
                ",posterImageUrl = '" + posterImageUrl + '\'' +
                ",id = '" + id + '\'' +
                ",permalink = '" + permalink + '\'' +
                ",free = '" + isFree + '\'' +
                ",imageGist = '" + imageGist + '\'' +
                ",contentType = '" + contentType + '\'' + ",watchedTime = '" + watchedTime + '\'' +
                "}"
    }

}
