/*
 * One two-argument composable callback class whose invoke picks a body by kind. Kind 0 passes
 * fullscreen-vertical changes to a SessionHolder. Kind 1 chooses between the main screen and the
 * Beacon app content. Kind 2 wraps composable content in an aligned Box. Any other kind draws the
 * live video player, with an overlay for ended or not-started shows. Each constructor fixes kind,
 * target, extra and enabled. invoke casts target and extra back by kind, so they must hold the
 * types that branch expects, or a ClassCastException is thrown.
 */
package auth

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import beacon.OverlayBackground
import callbacks.TveFullscreenWindow
import com.google.firebase.messaging.SessionHolder
import com.eltevio.android.MainActivity
import com.eltevio.android.core.designsystem.theme.beacon.BeaconTheme
import designsystem.BeaconThemeProvider
import designsystem.titleStartPadding
import kotlinx.coroutines.Job
import main.MainScreen
import main.MsnbcBetaRemoteConfig
import preview.SleLivePlayerState
import preview.SleUiStateSuccess
import shell.BeaconAppContent
import sle.component.BasicVideoPlayer
import sle.component.PreShowDetails
import sle.component.ShowEnded

// Shared body for several small callbacks; kind selects which one runs.
class ScreenLambda : @Composable (Any?, Any?) -> kotlin.Unit {
    /**
     * Values 0, 1 and 2 have their own branches; every other value falls through to the video
     * player branch.
     */
    val kind: Int
    val enabled: Boolean
    val target: Any?
    val extra: Any?

    constructor(scope: BoxScope, enabled: Boolean, uiState: SleUiStateSuccess) {
        // Kind 3 has no branch of its own, so it reaches the else branch, which reads target as
        // BoxScope and extra as SleUiStateSuccess.
        kind = 3
        target = scope
        this.enabled = enabled
        extra = uiState
    }

    /**
     * Kind 1 reads target as MainActivity and extra as MsnbcBetaRemoteConfig, matching the values
     * stored here.
     */
    constructor(activity: MainActivity, config: MsnbcBetaRemoteConfig, enabled: Boolean) {
        kind = 1
        target = activity
        extra = config
        this.enabled = enabled
    }

    /**
     * The caller chooses kind, and target and content must match the casts of that branch.
     */
    constructor(enabled: Boolean, content: Function2<Any?, Any?, Any?>, kind: Int, target: Any?) {
        this.kind = kind
        this.enabled = enabled
        this.target = target
        extra = content
    }

    @Composable
    override fun invoke(p1: Any?, p2: Any?) {
        when (kind) {
            // p1 is the fullscreen-vertical flag and p2 is passed through unchanged. When enabled,
            // only a change to non-vertical acts: first the Job held by the host is cancelled,
            // then host.y is called with false. When not enabled, every value is forwarded as it
            // comes.
            0 -> {
                val isInFullscreenVerticalMode = p1 as Boolean
                val window = extra as TveFullscreenWindow
                val host = target as SessionHolder
                if (enabled) {
                    if (!isInFullscreenVerticalMode) {
                        (host.e as Job?)?.cancel(null)
                        host.y(false, p2, null, window)
                    }
                } else {
                    host.y(isInFullscreenVerticalMode, p2, null, window)
                }
            }
            1 -> {
                val config = extra as MsnbcBetaRemoteConfig
                val activity = target as MainActivity
                // A visible main screen takes precedence. Otherwise the Beacon content is drawn
                // inside BeaconThemeProvider, which gets enabled.
                if (activity.viewModel.isMainScreenVisible.value) {
                    MainScreen(config, Modifier.fillMaxSize(), activity.viewModel)
                } else {
                    BeaconThemeProvider(enabled) {
                        BeaconAppContent(activity, config)
                    }
                }
            }
            2 -> {
                // When enabled, the content is centred and the box wraps its size. When not, the
                // content is start-aligned across the full width.
                val vertical = if (enabled) Alignment.Center else Alignment.CenterStart
                val timeContent = target as (@Composable () -> kotlin.Unit)?
                val horizontalPadding = if (timeContent != null) 0.dp else titleStartPadding()
                // These values apply only when not enabled. With timeContent present, padding is 0
                // dp and the offset is -18 dp. Without it, padding is titleStartPadding() and the
                // offset is -8 dp.
                val horizontalOffset = (if (timeContent != null) 18 else 8).dp
                val modifier = if (enabled) {
                    Modifier.wrapContentSize()
                } else {
                    Modifier
                        .fillMaxWidth()
                        .padding(start = horizontalPadding)
                        .offset(x = -horizontalOffset)
                }
                Box(modifier = modifier, contentAlignment = vertical) {
                    (extra as @Composable () -> kotlin.Unit)()
                }
            }
            else -> {
                val modifier = Modifier.testTag("sle-live-player-id")
                val scope = target as BoxScope
                // matchParentSize exists only in BoxScope, so the modifier is built inside
                // with(scope) so the player fills its parent Box.
                BasicVideoPlayer(with(scope) { modifier.matchParentSize() }, enabled)

                // The overlay covers the player only when not enabled.
                if (enabled.not()) {
                    val containerModifier = Modifier
                        .fillMaxSize()
                        .background(OverlayBackground)
                        .padding(
                            horizontal = BeaconTheme.spacing.medium,
                            vertical = BeaconTheme.spacing.small
                        )

                    Box(modifier = containerModifier, contentAlignment = Alignment.Center) {
                        val uiState = extra as SleUiStateSuccess
                        // Only Ended and NotStarted draw anything. Every other state leaves the
                        // overlay box empty.
                        when (uiState.livePlayerState) {
                            SleLivePlayerState.Ended -> {
                                ShowEnded(
                                    modifier = Modifier.matchParentSize().testTag("sle-show-ended-container-id")
                                )
                            }

                            SleLivePlayerState.NotStarted -> {
                                PreShowDetails(
                                    modifier = Modifier.testTag("sle-show-not-started-container-id").matchParentSize(),
                                    previewInfo = uiState.details
                                )
                            }

                            else -> {}
                        }
                    }
                }
            }
        }
    }
}
