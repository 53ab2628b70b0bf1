/*
 * Draws the placeholder shimmer layout shown on the home screen while content loads. A full-size
 * Box holds a column of skeleton shapes in a fixed order: a narrow rounded bar, two rectangular
 * bars, a full-width block, and then three paragraphs of two, two and four lines. Theme spacers
 * separate the shapes. Every shape receives the same ShimmerConfig that the caller passes in.
 */
package app.consent.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import app.designsystem.theme.BeaconTheme
import app.shimmer.ShimmerConfig
import app.shimmer.ShimmerDefaults
import designsystem.icons.Spacing
import loader.SkeletonBox
import loader.SkeletonParagraph

@Composable
fun HomeSkeletonLoader(
    modifier: Modifier = Modifier,
    config: ShimmerConfig = ShimmerConfig()
) {
    // The Box always fills the available space. The caller's modifier is applied to the inner
    // Column, not to this Box, so it only sizes and places the content within the Box.
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.TopCenter
    ) {
        Column(
            modifier = modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = Spacing.mainMargin, vertical = BeaconTheme.spacing.verticalPadding),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Spacer(modifier = Modifier.height(BeaconTheme.spacing.spacingS))

                // BoxWithConstraints lets the code read the width left after the horizontal
                // margins. For example, 320dp of available width gives a 64dp bar.
                BoxWithConstraints(modifier = Modifier.fillMaxWidth()) {
                    val progressWidth = maxWidth * 0.2f
                    // The corner radius is half the bar height, which gives the bar fully round
                    // ends.
                    SkeletonBox(
                        modifier = Modifier.width(progressWidth).height(ShimmerDefaults.StrokeHeight),
                        shape = RoundedCornerShape(ShimmerDefaults.StrokeHeight / 2),
                        config = config
                    )
                }
                Spacer(modifier = Modifier.height(BeaconTheme.spacing.spacingL))

                // These two bars take their width and height from ShimmerDefaults values. Only
                // spacingS separates them, so they read as a close pair.
                SkeletonBox(Modifier.width(ShimmerDefaults.cardWidth).height(ShimmerDefaults.smallSpacing), shape = RectangleShape, config = config)
                Spacer(modifier = Modifier.height(BeaconTheme.spacing.spacingS))
                SkeletonBox(Modifier.width(ShimmerDefaults.cardHeight).height(ShimmerDefaults.largeSpacing), shape = RectangleShape, config = config)

                Spacer(modifier = Modifier.height(BeaconTheme.spacing.spacingM))
                // This block fills the padded width, and ShimmerDefaults.maxWidth sets its height.
                SkeletonBox(
                    Modifier
                        .fillMaxWidth()
                        .height(ShimmerDefaults.maxWidth),
                    shape = RectangleShape,
                    config = config
                )

                Spacer(modifier = Modifier.height(BeaconTheme.spacing.spacingM))
                // The first two paragraphs share the same line count and line height.
                SkeletonParagraph(lines = 2, height = ShimmerDefaults.mediumSpacing, config = config)

                Spacer(modifier = Modifier.height(BeaconTheme.spacing.spacingM))
                SkeletonParagraph(lines = 2, height = ShimmerDefaults.mediumSpacing, config = config)

                Spacer(modifier = Modifier.height(BeaconTheme.spacing.spacingM))
                // The last paragraph has four lines and uses the taller largeSpacing height.
                SkeletonParagraph(lines = 4, height = ShimmerDefaults.largeSpacing, config = config)

                // This trailing spacer keeps spacingL of empty space below the last paragraph,
                // inside the vertical padding.
                Spacer(modifier = Modifier.height(BeaconTheme.spacing.spacingL))

            }
        }
    }
}
