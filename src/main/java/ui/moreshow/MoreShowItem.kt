/*
 * Draws one clickable row for a more-show list. The row holds a 72dp image clipped to the theme
 * image shape, followed by a title that fills the remaining width. Spacing, colours, shapes and
 * text style are all read from theme accessors. Semantics of the children are merged, so the row
 * is read as a single accessibility node.
 */
package ui.moreshow

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import images.Image
import app.model.MoreShow
import testtags.testTagFormatted
import theme.appColors
import theme.appDimensions
import theme.appShapes
import theme.appTypography

@Composable
internal fun MoreShowItem(
    modifier: Modifier = Modifier,
    item: MoreShow,
    onClick: () -> Unit = {}
) {

    // The caller's modifier goes into testTagFormatted together with the argument array, a count
    // and a pattern. The result starts the chain.
    Row(
        modifier = testTagFormatted(arrayOf<Any?>("1"), 1, "listing-more-show-item-id-%s", modifier)
            .semantics(mergeDescendants = true) {}
            .fillMaxWidth()
            .height(IntrinsicSize.Max)
            .clickable { onClick() },
        horizontalArrangement = Arrangement.spacedBy(appDimensions().itemSpacing),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Image(
            "",
            null,
            Modifier
                .size(72.dp)
                .clip(appShapes().imageShape)
        )

        // Weight 1 gives the text whatever width is left after the image and the spacing. Longer
        // titles are cut off with an ellipsis after two lines.
        Text(
            modifier = Modifier.weight(1f),
            text = "Jordan Avery Live Jordan Avery Live Jordan Avery Live Jordan Avery Live",
            overflow = TextOverflow.Ellipsis,
            color = appColors().textColor,
            style = appTypography().titleStyle,
            maxLines = 2,
        )
    }
}
