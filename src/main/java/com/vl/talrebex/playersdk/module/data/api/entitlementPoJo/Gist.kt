/*
 * Gson-mapped summary of one content item: text, image URLs, timestamps, ratings, a primary
 * category, an image set and a metadata list. Primitive fields default to zero or false when their
 * keys are absent, while strings and nested objects stay null. toString builds a single-line dump
 * for logging.
 */
package com.vl.talrebex.playersdk.module.data.api.entitlementPoJo

import com.google.gson.annotations.SerializedName

class Gist {

    @SerializedName("averageStarRating")
    var averageStarRating: Double = 0.0

    @SerializedName("logLine")
    var logLine: String? = null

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

    @SerializedName("runtime")
    var runtime: Long = 0

    /**
     * Nullable, unlike the other date fields, so a missing schedule start reads as null rather
     * than 0.
     */
    @SerializedName("scheduleStartDate")
    var scheduleStartDate: Long? = null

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
     * Kotlin keeps the is prefix on the backing field that Gson reads, so this annotation is what
     * binds the JSON key free.
     */
    @SerializedName("free")
    var isFree: Boolean = false

    @SerializedName("imageGist")
    var imageGist: ImageGist? = null

    @SerializedName("watchedTime")
    var watchedTime: Int = 0

    @SerializedName("scheduleEndDate")
    var scheduleEndDate: Long? = null

    @SerializedName("metadata")
    var metadata: List<MetaData>? = null

    @SerializedName("contentType")
    var contentType: String? = null

    /**
     * Here the JSON key itself carries the is prefix, and the type is inferred as Boolean.
     */
    @SerializedName("isSSAIEnabled")
    var isSSAIEnabled = false

    override fun toString(): String {
        return "Gist{averageStarRating = '$averageStarRating',logLine = '$logLine',updateDate = '$updateDate',averageGrade = '$averageGrade',addedDate = '$addedDate',year = '$year',publishDate = '$publishDate',description = '$description',runtime = '$runtime',title = '$title',videoImageUrl = '$videoImageUrl',primaryCategory = '$primaryCategory',posterImageUrl = '$posterImageUrl',id = '$id',permalink = '$permalink',free = '$isFree',imageGist = '$imageGist',contentType = '$contentType',watchedTime = '$watchedTime'}"
    }
}
