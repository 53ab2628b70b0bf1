/*
 * Holds the descriptive fields of one ad, its pod placement, extensions and tracking URL as one
 * immutable value, with value equality and copy from being a data class.
 */
package com.talrebex.vlanalytics

import com.talrebex.vlanalytics.common.Extension

/**
 * Every property is nullable and defaults to null, so callers can pass named arguments for just
 * the fields they have.
 */
data class CustomAd(
    val adId: String? = null,
    val adSystem: String? = null,
    val adPosition: Int? = null,
    val adMediaApiFramework : String? = null,
    val adFirstSystem: String? = null,
    val adFirstId: String? = null,
    val adFirstCreativeId: String? = null,
    val adCreativeId : String? = null,
    val title : String? = null,
    val duration : Double? = null,
    val advertiserName : String? = null,
    val adPodInfoAdPosition : Int? = null,
    val adPodInfoTimeOffset : Double? = null,
    val adPodAdCount : Int? = null,
    val extensions: List<Extension>? = null,
    val trackingURL : String? = null
)
