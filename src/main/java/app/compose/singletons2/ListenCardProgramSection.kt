/*
 * Renders the program side of a listen card over a shared accent gradient. It stacks a clipped
 * thumbnail, a dimmed status label, the stream title and an optional tease, centred vertically and
 * aligned to the start. Sizes, padding and text styles come from ListenCardDimensions, while the 6
 * dp gaps and the 8 dp corner radius stay fixed.
 */
package app.compose.singletons2

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import designsystem.icons.AppColors
import designsystem.icons.Spacing

/**
 * As a top-level value, the gradient is built once and reused by every section. It fades the
 * accent colour from 35% to 20% opacity, left to right.
 */
val backgroundBrush: Brush = Brush.horizontalGradient(
    colors = listOf(
        AppColors.accent.copy(alpha = 0.35f),
        AppColors.accent.copy(alpha = 0.2f)
    )
)

@Composable
fun ListenCardProgramSection(
    cardDimensions: ListenCardDimensions,
    modifier: Modifier,
    streamTitle: String,
    streamTease: String?,
    playbackThumbnail: @Composable () -> Unit
) {

    val brush = backgroundBrush

    Box(modifier = modifier.background(brush)) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(
                    horizontal = cardDimensions.programSectionHorizontalPadding
                ),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.Start
        ) {
            // The thumbnail box is a square of side iconSize, and whatever playbackThumbnail draws
            // is cropped to its 8 dp rounded corners.
            Box(
                modifier = Modifier
                    .size(cardDimensions.iconSize)
                    .clip(RoundedCornerShape(8.dp)),
                contentAlignment = Alignment.TopStart
            ) {
                playbackThumbnail()
            }
            Spacer(modifier = Modifier.height(Spacing.xSmall))
            // Listen status label resource
            val listenStatus = stringResource(2131952693)
            val white = AppColors.white
            // The status label is white at 60% alpha and held to one line; the title below it is
            // full white and held to two lines.
            Text(
                text = listenStatus,
                color = white.copy(alpha = 0.6f),
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
                style = cardDimensions.listenStatusFontStyle
            )
            Spacer(modifier = Modifier.height(6.dp))
            Text(
                text = streamTitle,
                maxLines = 2,
                overflow = TextOverflow.Ellipsis,
                color = white,
                style = cardDimensions.streamTitleFontStyle
            )
            Spacer(modifier = Modifier.height(6.dp))
            // A null tease still produces an empty Text, so the spacer above it stays in place.
            // The tease has no line limit.
            Text(
                text = streamTease ?: "",
                color = white.copy(alpha = 0.6f),
                style = cardDimensions.stationFontStyle
            )
        }
    }
}
