/*
 * Holds two text styles, one for titles and one for descriptions.
 */
package app.ui.component

import androidx.compose.ui.text.TextStyle

data class RailHeaderStrategy(
    val titleTextStyle: TextStyle,
    val descriptionTextStyle: TextStyle
)
