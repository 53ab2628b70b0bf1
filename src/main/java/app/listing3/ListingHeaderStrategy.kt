/*
 * Wraps the title text style of a listing header for Compose.
 */
package app.listing3

import androidx.compose.runtime.Immutable
import androidx.compose.ui.text.TextStyle

@Immutable
data class ListingHeaderStrategy(
    val titleTextStyle: TextStyle,
)
