/*
 * Draws a full-width show header: a background color, the header artwork, a gradient across it,
 * and a logo and schedule line in the lower-left corner. The paddings, logo size and gap come from
 * dimensions built from theme spacing. Those dimensions are cached by screen layout and spacing.
 * Test tags mark the header and the schedule text.
 */
package app.renmenia

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.testTag
import designsystem.component.Image
import designsystem.icons.horizontalFade
import app.designsystem.theme.BeaconTheme

/**
 * The caller must pass the logo, schedule and background color, while imageUrl has a default. The
 * modifier applies only to the outer Box, ahead of its width, background and tag.
 */
@Composable
fun RenmeNia(
    logoUrl: String,
    imageUrl: String = "https://cdn.example/uploads/show_header_artwork.png",
    schedule: String,
    headerBackgroundColor: Color,
    modifier: Modifier = Modifier,
) {
    // The window info is read only so that its screen layout can key the dimensions cache.
    val appUiUtils = rememberWindowInfo()
    val typography = BeaconTheme.typography
    val spacing = BeaconTheme.spacing
    val colors = BeaconTheme.colors
    // createDimensions runs again only when the screen layout or the spacing differs from the last
    // composition, so a new layout gives new paddings and a new logo size.
    val dimensions = remember(appUiUtils.getScreenLayout(), spacing) {
        createDimensions(spacing)
    }

    // The Box wraps its children, so the header is as tall as the taller of the fitted artwork and
    // the padded column.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .background(headerBackgroundColor)
            .testTag("shows-header-section-id")
    ) {
        // The artwork is decorative, so it has no content description. It fills the width, and Fit
        // keeps the whole image visible.
        Image(
            url = imageUrl,
            contentDescription = null,
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight(),
            contentScale = ContentScale.Fit,
            alignment = Alignment.Center
        )
        // Gradient overlay drawn across the whole artwork
        Box(
            modifier = Modifier
                .matchParentSize()
                .background(horizontalFade)
        )
        // The column is anchored to the bottom-start corner, so the logo and schedule sit over the
        // lower-left of the artwork.
        Column(
            modifier = Modifier
                .align(Alignment.BottomStart)
                .padding(
                    start = dimensions.horizontalPadding,
                    bottom = dimensions.bottomPadding
                ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The logo box has a fixed size from dimensions. Fit with CenterStart keeps the logo's
            // aspect ratio and left-aligns it, and the transparent background lets the artwork
            // show through.
            Image(
                url = logoUrl,
                contentDescription = "show logo",
                modifier = Modifier.size(
                    width = dimensions.logoWidth,
                    height = dimensions.logoHeight
                ),
                contentScale = ContentScale.Fit,
                alignment = Alignment.CenterStart,
                backgroundColor = Color.Transparent
            )

            // This spacer sets the gap between the logo and the schedule, taken from dimensions.
            Spacer(modifier = Modifier.height(dimensions.spacerHeight))
            // The schedule spans the column's width and is tagged so tests can find it.
            Text(
                text = schedule,
                modifier = Modifier
                    .fillMaxWidth()
                    .testTag("shows-header-schedule-id"),
                color = colors.brandTertiary,
                style = typography.bodySmMediumSansSerif
            )
        }
    }
}
