package com.vl.talrebex.playersdk.model

/**
 * A caption text size offered on TV: its list position, the label shown and the size in sp.
 */
data class CCFontSize(
    val position: Int,
    val label: String,
    val size: Float
)
