/*
 * Holds one icon's display, size, placement and click data, with every field nullable so any
 * attribute may be absent.
 */
package com.talrebex.vlanalytics.common

import kotlinx.serialization.Serializable as Serializable2
import java.io.Serializable

/**
 * Uses both the aliased kotlinx annotation and java.io.Serializable, so it can be encoded by
 * kotlinx serialization and also passed where Java serialization is expected.
 */
@Serializable2
data class Icon(
        val altText: String?,
        val clickData: ClickData?,
        val clickFallbackImages: ClickFallbackImages?,
        val creativeType: String?,
        val height: Int?,
        val width: Int?,
        val program: String?,
        val resource: String?,
        val type: String?,
        val xPosition: String?,
        val yPosition: String?
) : Serializable
