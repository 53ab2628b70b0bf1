/*
 * Draws the live TV overlay: a half-transparent black layer over the whole area, with a back
 * control at top start, an action group at top end, a center action and, in some cases, a label
 * with logo at bottom start. Each visual choice reads a passed State value, so the overlay
 * recomposes when that value changes. Taps go either to the view model or to the caller's lambdas.
 * showMuteControl switches between two layouts. When true, the top end shows only the mute toggle
 * and the bottom label is hidden. When false, it shows captions and PiP plus the label and logo.
 * showRetry likewise swaps play/pause for a retry button.
 */
package app.livetv.player

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material3.Icon
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTagsAsResourceId
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import designsystem.component.Image
import designsystem.icons.AppColors
import designsystem.icons.Spacing
import app.ui.component.EyeBrow
import com.eltevio.android.R

/**
 * Declared as an extension on AnimatedVisibilityScope, so it can only be called inside
 * animated-visibility content, though the body never uses the scope itself.
 */
@Composable
fun AnimatedVisibilityScope.LiveTvControls(
   onBack: () -> Unit,
   player: LiveTvPlayerViewModel,
   captionsEnabled: State<Boolean>,
   onPipClick: () -> Unit,
   showMuteControl: State<Boolean>,
   isMuted: State<Boolean>,
   pipState: MutableState<Boolean>,
   showRetry: State<Boolean>,
   retryCount: MutableIntState,
   isPlaying: State<Boolean>,
   providerLogoUrl: State<String?>,
) {
    // The 0.5 alpha black fill dims the video under the controls, and every child aligns itself
    // inside this full-size box.
    Box(modifier = androidx.compose.ui.Modifier.fillMaxSize().background(AppColors.black.copy(alpha = 0.5f))) {
        // clickable is applied after both paddings, so the status-bar inset and the start and top
        // margins do not take taps. Only the row's own area calls onBack.
        Row(
            modifier =
                androidx.compose.ui.Modifier.align(Alignment.TopStart).statusBarsPadding().padding(start = Spacing.medium, top = Spacing.medium).clickable {
                    onBack()
                },
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Icon(
                painter = painterResource(R.drawable.ic_back_icon),
                contentDescription = "Back",
                tint = AppColors.white,
            )
        }

        // 2. Top End: mute toggle, or CC + PiP
        Row(
            modifier = androidx.compose.ui.Modifier.align(Alignment.TopEnd).statusBarsPadding().padding(top = Spacing.medium, end = Spacing.xLarge),
            horizontalArrangement = Arrangement.spacedBy(Spacing.xxLarge),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Reading .value here subscribes this composition to the flag, so flipping it swaps
            // the whole top-end group on the next recomposition.
            if (showMuteControl.value) {
                Icon(
                    painter = painterResource(if (isMuted.value) R.drawable.ic_mute else R.drawable.ic_mute_off),
                    contentDescription = if (isMuted.value) "Unmute" else "Mute",
                    modifier =
                        androidx.compose.ui.Modifier.clickable {
                            player.toggleMute()
                        },
                    tint = AppColors.white,
                )
            } else {
                // The icon, description and test tag all follow captionsEnabled. For example, true
                // gives the ic_closed_caption icon and the tag "live-tv-close-caption-on".
                Icon(
                    painter = painterResource(if (captionsEnabled.value) R.drawable.ic_closed_caption else R.drawable.closed_caption),
                    contentDescription = if (captionsEnabled.value) "close caption on" else "close caption off",
                    modifier =
                        androidx.compose.ui.Modifier.testTag(if (captionsEnabled.value) "live-tv-close-caption-on" else "live-tv-close-caption-off").semantics {
                            // Exposing test tags as resource ids lets UI Automator tests find the
                            // two caption tags by id.
                            testTagsAsResourceId = true
                        }.clickable {
                            // The tap only asks the view model to toggle. The icon changes only
                            // after captionsEnabled itself is updated.
                            player.toggleCaptions()
                        },
                    tint = AppColors.white,
                )
                Icon(
                    painter = painterResource(R.drawable.ic_pip),
                    contentDescription = "PiP",
                    modifier =
                        androidx.compose.ui.Modifier.clickable {
                            // The flag is set before onPipClick runs, so the caller's handler
                            // already sees pipState as true.
                            pipState.value = true
                            onPipClick()
                        },
                    tint = AppColors.white,
                )
            }
        }

        // While showRetry is true, the play/pause toggle is not composed at all, so the center
        // shows only one of the two actions.
        if (showRetry.value) {
            // The 120.dp top padding pushes the 48.dp button below the exact center. Each tap
            // first adds one to retryCount, then asks the view model to reconnect, so the count
            // includes the current attempt.
            Icon(
                painter = painterResource(R.drawable.ic_retry),
                contentDescription = "Retry",
                modifier =
                    androidx.compose.ui.Modifier.align(Alignment.Center).padding(top = 120.dp).size(48.dp).clickable(onClick = {
                        retryCount.intValue += 1
                        player.scheduleReconnect()
                    }),
                tint = AppColors.white,
            )
        } else {
            // 4. Center: Play/Pause toggle only
            Row(
                androidx.compose.ui.Modifier.align(Alignment.Center),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The icon shows the action a tap would take: pause while isPlaying is true, play
                // otherwise.
                Icon(
                    painter = painterResource(if (isPlaying.value) R.drawable.ic_pause else R.drawable.ic_play),
                    contentDescription = if (isPlaying.value) "Pause" else "Play",
                    modifier =
                        androidx.compose.ui.Modifier.clickable {
                            player.togglePlayPause()
                        },
                    tint = AppColors.white,
                )
            }
        }

        // 5. Bottom Start: Now Watching label + provider logo
        if (!showMuteControl.value) {
            // This row exists only when the mute layout is off, matching the top end where
            // captions and PiP appear.
            Row(
                modifier =
                    androidx.compose.ui.Modifier.align(Alignment.BottomStart).padding(start = Spacing.medium, bottom = Spacing.xLarge),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The label is tagged "live-tv-label-id" for tests and shows a blinking dot.
                EyeBrow(
                    text = stringResource(R.string.live_tv_now_watching),
                    backgroundColor = AppColors.white.copy(alpha = 0.4f),
                    modifier = androidx.compose.ui.Modifier.testTag("live-tv-label-id"),
                    textColor = AppColors.white,
                    showBlinkingDot = true,
                )
                Spacer(androidx.compose.ui.Modifier.width(Spacing.medium))
                // Read once into a local, so the null check and the Image call use the same value.
                val logoUrl = providerLogoUrl.value
                // A null, empty or whitespace-only URL falls back to the bundled brand_logo
                // drawable. Both branches share the same 32.dp height and 80.dp maximum width, so
                // the row keeps its size either way.
                if (logoUrl.isNullOrBlank()) {
                    Icon(
                        painter = painterResource(R.drawable.brand_logo),
                        contentDescription = "Acme News Logo",
                        modifier =
                            androidx.compose.ui.Modifier.height(32.dp).widthIn(max = 80.dp),
                    )
                } else {
                    // ContentScale.Fit keeps the remote logo's aspect ratio inside that box, and
                    // the transparent background lets the dimmed layer show through.
                    Image(
                        imageUrl = logoUrl,
                        contentDescription = "Provider Logo",
                        modifier =
                            androidx.compose.ui.Modifier.height(32.dp).widthIn(max = 80.dp),
                        scale = ContentScale.Fit,
                        backgroundColor = Color.Transparent,
                    )
                }
            }
        }
    }
}
