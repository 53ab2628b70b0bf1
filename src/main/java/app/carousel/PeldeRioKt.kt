/*
 * Renders one carousel card for a PeldeRioItem as a fixed-width vertical stack: a 16:9 thumbnail
 * with a duration flag in its bottom-start corner, a label pill, a title of up to two lines, then
 * author and timestamp. Spacing, typography, shapes and shared colors come from BeaconTheme, while
 * the label's background, text color and lock icon come from the PeldeRioStyleConfig passed in.
 * Every part gets a test tag formatted with the item id, so tests can pick out the parts of one
 * specific card among many.
 */
@file:JvmName("PeldeRioItemCardKt")

package app.carousel

import app.R
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import app.badge.BeaconDurationFlag
import app.badge.DurationFlagStyle
import app.designsystem.theme.BeaconTheme
import app.designsystem.component.Image
import app.designsystem.theme.BeaconColorPalette
import app.ui.article.testTagFormatted
import app.pelderio.data.CarouselDefaults
import app.pelderio.data.PeldeRioItem
import app.pelderio.data.PeldeRioStyleConfig

@Composable
internal fun PeldeRioItemCard(
    item: PeldeRioItem,
    style: PeldeRioStyleConfig,
    modifier: Modifier = Modifier,
) {
    // Theme values are read once here and reused by the nested layout lambdas below.
    val spacing = BeaconTheme.spacing
    val typography = BeaconTheme.typography
    val shapes = BeaconTheme.shapes
    val colors = BeaconTheme.colors

    // The caller's modifier comes first and the fixed width is appended to it; that width also
    // sets the thumbnail height through the 16:9 ratio, so a 160dp width gives a 90dp thumbnail.
    Column(
        modifier = modifier.width(CarouselDefaults.itemWidth).testTagFormatted("video-carousel-card-root-%s", item.id),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Thumbnail with BottomStart aligned duration badge
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(16f / 9f)
                .clip(shapes.md)
                .background(BeaconColorPalette.surface),
            contentAlignment = Alignment.TopStart,
        ) {
            // The thumbnail is loaded from a fixed image address
            Image(
                imageUrl = "https://stg01.media.example/wp-content/uploads/2026/03/1773016047955_n_weekend_prime_7A_260308_1920x1080.jpg",
                contentDescription = null,
                modifier = Modifier.testTagFormatted("video-carousel-thumbnail-%s", item.id),
                crossfade = true,
            )
            // Declared after the Image so it draws on top of it; align overrides the Box's
            // TopStart content alignment, and the padding keeps the flag inside the clipped
            // rounded corner.
            BeaconDurationFlag(
                text = item.duration,
                style = DurationFlagStyle.Dark,
                modifier = Modifier
                    .align(Alignment.BottomStart)
                    .padding(spacing.padding),
            )
        }

        // Gap between thumbnail and label
        Spacer(modifier = Modifier.height(spacing.verticalGap))

        // Label container (lock icon + label text)
        Row(
            modifier = Modifier
                .background(
                    color = style.labelBackgroundColor,
                    shape = shapes.md,
                )
                .padding(
                    horizontal = spacing.padding,
                    vertical = spacing.gap,
                )
                .testTagFormatted("video-carousel-label-container-%s", item.id),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start,
        ) {
            // When the flag is off, the trailing gap Spacer is skipped along with the icon, so the
            // text starts right at the pill's inner padding with no empty gap.
            if (style.showLockIcon) {
                // Tinted with the label text color so icon and text always match whatever style is
                // passed in.
                Icon(
                    painter = painterResource(R.drawable.beacon_locked_08),
                    contentDescription = null,
                    tint = style.labelTextColor,
                )
                Spacer(modifier = Modifier.width(spacing.gap))
            }
            // No maxLines is set here, so a long label wraps and makes the pill, and the card,
            // taller.
            Text(
                text = item.labelText,
                style = typography.bodyXsBoldSansSerif,
                color = style.labelTextColor,
                modifier = Modifier.testTagFormatted("video-carousel-label-text-%s", item.id),
            )
        }

        // Content beneath label
        Spacer(modifier = Modifier.height(spacing.padding))

        // Headline — up to 2 lines, Heading-XXS
        Text(
            text = item.title,
            style = typography.headingXxsBoldSansSerif,
            color = colors.titleText(),
            maxLines = 2,
            overflow = TextOverflow.Ellipsis,
            modifier = Modifier.testTagFormatted("video-carousel-title-%s", item.id),
        )

        // Bottom content with auto-gap
        Spacer(modifier = Modifier.weight(1f).heightIn(min = spacing.padding))
        // The weighted Spacer above takes any height the column has beyond its content, pushing
        // author and timestamp to the bottom; when there is none, it keeps its minimum of
        // spacing.padding.
        Text(
            text = item.author,
            style = typography.labelSmBold,
            color = colors.secondaryText,
            modifier = Modifier.testTagFormatted("video-carousel-author-%s", item.id),
        )
        // Shown as given in item.timestamp, with no formatting here; like the author line it has
        // no line limit.
        Text(
            text = item.timestamp,
            style = typography.labelSmMedium,
            color = colors.secondaryText,
            modifier = Modifier.testTagFormatted("video-carousel-timestamp-%s", item.id),
        )
    }
}
