/*
 * Deserializes a play entry's PlayUrl and GuideId JSON fields, each null when missing.
 */
package com.cylara.composables.listentab.data.domain

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class Play(
    @SerialName("PlayUrl")
    val url: String? = null,

    @SerialName("GuideId")
    val guideId: String? = null
)
