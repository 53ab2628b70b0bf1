/*
 * Draws a floating audio player bar and the single button that shows its playback state.
 * AudioPlayer reads window info to pick padding, slides and fades the bar in or out as
 * state.isVisible changes, and passes the state and callbacks to AudioPlayerContent inside a
 * clickable rounded Surface. MediaActionButton turns four boolean flags into one visual in a fixed
 * priority: spinner, then unavailable, retry, pause, and finally play.
 */
package audioplayer

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import app.designsystem.layout.DeviceType
import app.designsystem.layout.rememberWindowInfo
import designsystem.icons.Spacing
import windowinfo.ExpandedSize
import com.eltevio.android.R

/**
 * Flags are checked in priority order, so isLoading hides every icon, and with both isUnavailable
 * and isRetriable true only the unavailable icon shows. The icon parameters are drawable resource
 * ids, and tint colours both the spinner and the icons.
 */
@Composable
fun MediaActionButton(
    isLoading: Boolean,
    isPlaying: Boolean,
    isRetriable: Boolean,
    isUnavailable: Boolean,
    onClick: (() -> Unit)?,
    modifier: Modifier = Modifier,
    tint: Color = Color.Black,
    playIcon: Int = R.drawable.ic_play,
    pauseIcon: Int = R.drawable.ic_pause,
    retryIcon: Int = R.drawable.ic_reload,
    unavailableIcon: Int = R.drawable.ic_unavailable_icon,
) {
    // The button is disabled while loading or when onClick is null, so taps on the spinner do
    // nothing. The semantics get all four flags whichever branch draws.
    IconButton(
        onClick = { onClick?.invoke() },
        modifier = modifier.semantics(properties = AudioPlayerSemantics(isLoading, isPlaying, isRetriable, isUnavailable)),
        enabled = !isLoading && onClick != null,
    ) {
        // The spinner has a fixed 32dp size with 1dp inset, drawn at 30% alpha so it reads as a
        // muted busy state.
        if (isLoading) {
            Box(
                modifier = Modifier
                    .size(32.dp)
                    .padding(1.dp),
                contentAlignment = Alignment.Center,
            ) {
                CircularProgressIndicator(
                    modifier = Modifier.fillMaxSize().alpha(0.3f),
                    strokeWidth = 3.dp,
                    color = tint,
                )
            }
        }
        else if (isUnavailable) {
            // Each branch uses the same fill-and-2dp-padding modifier and differs only in icon and
            // content description, which screen readers announce.
            Icon(
                painter = painterResource(id = unavailableIcon),
                contentDescription = "Unavailable",
                modifier = Modifier.fillMaxSize().padding(2.dp),
                tint = tint,
            )
        }
        else if (isRetriable) {
            Icon(
                painter = painterResource(id = retryIcon),
                contentDescription = "Retry",
                modifier = Modifier.fillMaxSize().padding(2.dp),
                tint = tint,
            )
        }
        else if (isPlaying) {
            Icon(
                painter = painterResource(id = pauseIcon),
                contentDescription = "Pause",
                modifier = Modifier.fillMaxSize().padding(2.dp),
                tint = tint,
            )
        } else {
            Icon(
                painter = painterResource(id = playIcon),
                contentDescription = "Play",
                modifier = Modifier.fillMaxSize().padding(2.dp),
                tint = tint,
            )
        }
    }
}

/**
 * Holds no state of its own: visibility and content come entirely from state, and every user
 * action is passed to the caller through the callbacks.
 */
@Composable
fun AudioPlayer(
    state: AudioPlayerUiState,
    onPlayerClick: () -> Unit,
    onTogglePlayPause: () -> Unit,
    onRetry: () -> Unit,
    onDismiss: () -> Unit,
    onCast: () -> Unit,
    modifier: Modifier = Modifier,
) {
    val windowInfo = rememberWindowInfo()
    // On mobile both paddings are Spacing.xSmall. On other devices one value depends on width,
    // 150.dp for an ExpandedSize screen and 40.dp otherwise, and the other is Spacing.xLarge.
    val dimensions = when (windowInfo.deviceType) {
        DeviceType.MOBILE -> AudioPlayerDimensions(
            Spacing.xSmall,
            Spacing.xSmall
        )

        else -> AudioPlayerDimensions(
            if (windowInfo.screenWidthInfo is ExpandedSize) 150.dp else 40.dp,
            Spacing.xLarge,
        )
    }

    // The offset lambdas return the full height, so the bar slides in from just below its final
    // position and slides back out the same way while fading.
    val enterTransition =
        slideInVertically(initialOffsetY = { it }) + fadeIn()
    val exitTransition =
        slideOutVertically(targetOffsetY = { it }) + fadeOut()

    // navigationBarsPadding comes before the spacing padding, so the bar sits above the system
    // navigation bar and then gets the device-dependent margins.
    AnimatedVisibility(
        visible = state.isVisible,
        modifier = modifier
            .fillMaxWidth()
            .navigationBarsPadding()
            .padding(
                horizontal = dimensions.horizontalPadding,
                vertical = dimensions.verticalPadding
            ),
        enter = enterTransition,
        exit = exitTransition,
    ) {
        // The whole surface is clickable; it wraps the content's height, so the screens above it stay reachable.
        Surface(modifier = Modifier.clickable(onClick = onPlayerClick), shape = RoundedCornerShape(8.dp)) {
            // The caller's modifier is already on AnimatedVisibility, so the content gets a plain
            // Modifier.
            AudioPlayerContent(
                state = state,
                onBackClick = onCast,
                onRetryClick = onRetry,
                onPauseClick = onTogglePlayPause,
                onPlayClick = onDismiss,
                modifier = Modifier
            )
        }
    }
}
