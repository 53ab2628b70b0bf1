/*
 * Holds a badge's label text, background color and optional icon resource ID.
 */
package app.badge

import androidx.compose.ui.graphics.Color

data class BadgeDefaults(
    val text: String,
    val backgroundColor: Color,
    val iconRes: Int?,
)
