/*
 * Draws a one-row player bar from an AudioPlayerUiState. It shows optional artwork, title and
 * source text, an optional cast button, an action button and a close icon. The composable keeps no
 * state of its own: every choice comes from the state's flags, and each click goes straight to a
 * caller callback.
 */
package audioplayer

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.rememberVectorPainter
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.cast.ui.CustomCastButtonContent
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.draw.clip
import app.designsystem.theme.BeaconTheme
import designsystem.component.Image as AppImage
import designsystem.icons.AppColors
import designsystem.icons.Spacing

/**
 * The modifier parameter is applied only to the artwork image, not to the row, so a caller's
 * modifier shapes the image rather than the bar.
 */
@Composable
fun AudioPlayerContent (
    state: AudioPlayerUiState,
    onBackClick: () -> Unit,
    onRetryClick: () -> Unit,
    onPauseClick: () -> Unit,
    onPlayClick: () -> Unit,
    modifier: Modifier
) {
    Row(
        modifier =
            Modifier
                .background(AppColors.background)
                .padding(start = Spacing.xSmall, end = Spacing.large)
                .padding(vertical = Spacing.xSmall)
                .fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Artwork is drawn only when artworkUri is non-null; it is then clipped to 8dp rounded
        // corners.
        state.artworkUri?.let {
            AppImage(
                contentDescription = null,
                modifier = modifier.size(56.dp).clip(RoundedCornerShape(8.dp)),
                imageUrl = it.toString(),
            )
        }
        Spacer(Modifier.width(Spacing.xSmall))

        // Weight 1f gives the text all width left after the fixed-size items, so long text is
        // ellipsized instead of pushing the buttons out.
        Column(modifier = Modifier.weight(1f)) {
            state.title?.let {
                // A null or blank title is skipped together with its spacer, leaving the source
                // line alone in the column.
                if (it.isNotBlank()) {
                    Text(
                        text = it,
                        color = AppColors.textPrimary,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 2,
                        style = BeaconTheme.typography.bodyStyle
                    )
                    Spacer(Modifier.height(Spacing.xxSmall))
                }
            }
            Text(
                text = state.source,
                color = AppColors.textPrimary,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style =
                    BeaconTheme.typography.bodyStyle
                        .copy(fontWeight = FontWeight.SemiBold)
            )
        }

        // When cast is not disabled, the button is drawn with enabled = false and onBackClick as
        // its action; the spacer sits inside the check so no gap remains when it is hidden.
        if (!state.isCastDisabled) {
            Spacer(Modifier.width(Spacing.xSmall))
            CustomCastButtonContent(enabled = false, onAction = onBackClick)
        }

        Spacer(Modifier.width(Spacing.xSmall))
        // Unavailable wins over retriable: isUnavailable = true with isRetriable = true gives
        // null; isUnavailable = false with isRetriable = true gives onRetryClick; any other case,
        // playing or not, gives onPauseClick.
        val playAction =
            when {
                state.isUnavailable -> null
                state.isRetriable -> onRetryClick
                else -> onPauseClick
            }

        MediaActionButton(
            isPlaying = state.isPlaying,
            isLoading = state.isLoading,
            isRetriable = state.isRetriable,
            isUnavailable = state.isUnavailable,
            onClick = playAction
        )
        Spacer(Modifier.width(Spacing.xxSmall))
        // The trailing close icon runs onPlayClick and has no content description.
        IconButton(onClick = onPlayClick) {
            Image(
                painter = rememberVectorPainter(Icons.Default.Close),
                contentDescription = null
            )
        }
    }
}
