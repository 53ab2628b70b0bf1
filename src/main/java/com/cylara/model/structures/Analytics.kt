package com.cylara.model.structures

import kotlinx.serialization.Serializable

/**
 * Tracking maps that a response carries for each analytics SDK.
 */
@Serializable
class Analytics {
    val adobe: HashMap<String, String>? = null
    val nielsen: HashMap<String, String>? = null
    val comscore: HashMap<String, String>? = null
    val mparticle: HashMap<String, String>? = null
}

/**
 * Base of the responses the API manager reads.
 */
open class ApiResponse

@Serializable
class ImageURL {
    val url: String? = null
}
