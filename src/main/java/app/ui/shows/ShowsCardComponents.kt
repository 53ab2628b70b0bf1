/*
 * Renders a tall clickable card that stacks a cropped background image, a fade overlay, and a
 * bottom-left column holding an optional logo and an Explore button. showsCard checks the item's
 * logo URL to choose which image carries the title for accessibility: the background image when
 * there is no logo, otherwise the logo. showLogo draws that logo at the theme's image height. Card
 * and logo test tags join the ShowsCardTestTags prefixes with the item id.
 */
package app.ui.shows

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import app.designsystem.theme.BeaconTheme
import app.ui.button.ExploreButton
import designsystem.component.Image
import designsystem.icons.verticalFadeIn

@Composable
fun showsCard(
    item: ShowsCarouselItem,
    onClick: () -> Unit,
    testTags: ShowsCardTestTags,
    modifier: Modifier,
) {
    val spacing = BeaconTheme.spacing
    val shapes = BeaconTheme.shapes

    // Treat an empty logo URL as absent
    val effectiveLogoUrl = item.logoUrl?.takeIf { it.isNotEmpty() }

    // A11y: without a logo, expose the title via the background image's contentDescription; otherwise decorative
    val imageCd = item.title.takeIf { effectiveLogoUrl.isNullOrEmpty() } // null => decorative

    // The ratio 0.5625 is 9/16, so a 160 dp width gives a height of about 284 dp. With indication
    // = null, a press shows no visual feedback. With mergeDescendants, the logo and button are
    // read as part of this one button.
    Box(
        modifier = modifier
            .aspectRatio(0.5625f)
            .clip(shapes.lg)
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
                onClick = onClick,
            )
            .testTag(testTags.cardIdPrefix + item.id)
            .semantics(mergeDescendants = true) { role = Role.Button }, // A11y: announce clickable composable as a button
        contentAlignment = Alignment.TopStart,
    ) {
        // Drawn first so the overlay and column paint over it; Crop fills the card and cuts off
        // edges that don't fit.
        Image(
            url = item.imageUrl,
            contentDescription = imageCd,
            modifier = Modifier.matchParentSize(),
            contentScale = ContentScale.Crop,
        )

        // Paints verticalFadeIn across the whole card, above the image.
        Box(
            modifier = Modifier
                .matchParentSize()
                .background(verticalFadeIn),
        )

        // The column wraps its children and sits in the bottom-left corner, inset by the theme
        // padding.
        Column(
            modifier = Modifier
                .align(Alignment.BottomStart)
                .padding(spacing.padding),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // Skipped for null or empty URLs, so the spacer appears only between a logo and the
            // button.
            effectiveLogoUrl?.let { logoUrl ->
                showLogo(
                    logoUrl = logoUrl,
                    title = item.title,
                    testTag = testTags.logoIdPrefix + item.id,
                )
                Spacer(modifier = Modifier.height(spacing.spacerHeight))
            }

            // exploreLabelId has no id suffix, so every card shares this tag.
            ExploreButton(modifier = Modifier.testTag(testTags.exploreLabelId))
        }
    }
}

@Composable
fun showLogo(
    logoUrl: String,
    title: String,
    testTag: String,
    modifier: Modifier = Modifier,
) {
    val spacing = BeaconTheme.spacing

    // Fit keeps the whole logo visible within the fixed height, and the title becomes its content
    // description.
    Image(
        url = logoUrl,
        contentDescription = title,
        modifier = modifier.height(spacing.imageHeight).testTag(testTag),
        contentScale = ContentScale.Fit,
        backgroundColor = Color.Transparent,
    )
}
