/*
 * Picks one of three thumbnail composables from the label and emphasis, and tags the result with a
 * fixed test tag.
 */
package app.listing3

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import app.badge.ButtonEmphasis
import app.badge.Thumbnail
import app.badge.ThumbnailVideoFlag
import app.badge.ThumbnailVideoIconFlag

@Composable
fun ListingFlag(
    thumbnailUrl: String,
    modifier: Modifier,
    label: String? = null,
    emphasis: ButtonEmphasis? = null,
    foregroundContent: (@Composable RowScope.() -> Unit)? = null,
) {
    val boxTestTagModifier = modifier.testTag("listing-flag-id")
    // PRIMARY needs a non-empty label. PRIMARY with a null or empty label skips this branch and
    // also the SECONDARY one, so it ends as a plain Thumbnail.
    if (!label.isNullOrEmpty() && emphasis == ButtonEmphasis.PRIMARY) {
        ThumbnailVideoFlag(thumbnailUrl, label, boxTestTagModifier, null)
    } else if (emphasis == ButtonEmphasis.SECONDARY) {
        // This branch is taken whatever the label is, so a null label is passed on here.
        ThumbnailVideoIconFlag(thumbnailUrl, label, boxTestTagModifier, foregroundContent, true)
    } else {
        // Also reached when emphasis is null.
        Thumbnail(thumbnailUrl, boxTestTagModifier, false)
    }
}
