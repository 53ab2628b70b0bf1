/*
 * Holds one icon's decoded fields as an immutable value, readable by kotlinx serialization and
 * also passable through Java object serialization.
 */
package com.vl.talrebex.playersdk.module.data.api

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Snake-case keys map to camelCase properties through SerialName, while unannotated properties use
 * their own names as keys; every property is nullable.
 */
@Serializable
data class Icon(
    @SerialName("alt_text")
    val altText: String?,
    @SerialName("click_data")
    val clickData: ClickData?,
    @SerialName("click_fallback_images")
    val clickFallbackImages: ClickFallbackImages?,
    @SerialName("creative_type")
    val creativeType: String?,
    val height: Int?,
    val width: Int?,
    val program: String?,
    val resource: String?,
    val type: String?,
    @SerialName("x_position")
    val xPosition: String?,
    @SerialName("y_position")
    val yPosition: String?,
) : java.io.Serializable
