/*
 * Holds an audio stream's URL, text and analytics tracking maps, where only the Adobe map is
 * required.
 */
package com.cylara.model.structures

data class NBCAudioInfo(
    val streamUrl: String?,
    val title: String?,
    val description: String?,
    val guideId: String? = null,
    val adobeMap: Map<String, String>,
    val comscore: Map<String, String>? = null,
    val mparticle: Map<String, String>? = null
)
