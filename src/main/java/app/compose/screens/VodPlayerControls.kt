@file:JvmName("VodPlayerControls")

package app.compose.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawingPadding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material3.Icon
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.LocalLifecycleOwner
import compose.scene.ActionLambda
import app.ui.compose2.OnboardingTitleSemantics
import app.ui.compose3.MutableStateSetter
import app.effects.PlayerCallbacksEffect
import app.flow.collectFlowAsState
import app.model.video.Video
import app.onboarding.OnboardingActionLambda
import app.playback.RenderPlayback
import designsystem.icons.AppColors
import app.theme.Dimens
import app.ui.component.PipPlaceholder
import app.ui.components.alertDialog
import app.ui.context.ContextAction
import app.ui.dispatch.CaseDispatcher
import app.ui.dispatch.DelegatingAction
import app.ui.util.ClickHandler
import app.ui2.FormatStep
import com.bumptech.glide.vodVideoLoadEffect
import kotlinx.coroutines.CoroutineScope
import seekbar.VideoSeekBar
import seekbar.VideoSeekBarState
import tvauth.LocalTvAuthState

/**
 * Row of share, caption, PiP and fullscreen icons, each 24dp. The caption and fullscreen drawables
 * follow captionsOn and enabled.
 */
@Composable
fun ActionButtons(
    modifier: Modifier,
    captionsOn: Boolean,
    onCaptionClick: () -> Unit,
    enabled: Boolean,
    onFullscreenClick: () -> Unit,
    onTogglePlayPause: () -> Unit,
    onPipClick: () -> Unit,
    onShareClick: () -> Unit,
) {
    // Drawable, description and test tag for the caption icon all switch on captionsOn, so UI
    // tests can target either state by tag.
    val iconRes = if (captionsOn) 2131231404 else 2131231403
    val fullscreenRes = if (enabled) 2131231350 else 2131231351

    Row(
        modifier = modifier.padding(top = Dimens.spacingMedium, end = Dimens.spacingMedium),
        horizontalArrangement = Arrangement.spacedBy(Dimens.itemSpacing),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Icon(
            painter = painterResource(2131231604),
            contentDescription = "Share",
            modifier = Modifier.size(24.dp).clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
                onClick = remember(onShareClick) { DelegatingAction(onShareClick, 7) },
            ),
            tint = AppColors.iconTint,
        )

        Icon(
            painter = painterResource(iconRes),
            contentDescription = if (captionsOn) "close caption on" else "close caption off",
            modifier = Modifier.size(24.dp)
                .testTag(if (captionsOn) "vod-close-caption-on" else "vod-close-caption-off")
                .semantics(properties = remember { FormatStep(6) })
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null,
                    onClick = remember(onCaptionClick) { DelegatingAction(onCaptionClick, 8) },
                ),
            tint = AppColors.iconTint,
        )

        Icon(
            painter = painterResource(2131231575),
            contentDescription = "PiP",
            modifier = Modifier.size(24.dp).clickable(
                onClick = remember(onPipClick) { DelegatingAction(onPipClick, 9) },
            ),
            tint = AppColors.iconTint,
        )

        Icon(
            painter = painterResource(fullscreenRes),
            contentDescription = "Fullscreen",
            modifier = Modifier.size(24.dp).clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
                onClick = remember(onFullscreenClick) { DelegatingAction(onFullscreenClick, 10) },
            ),
            tint = AppColors.iconTint,
        )
    }
}

@Composable
fun MuteButton(onToggle: () -> Unit, muted: Boolean, modifier: Modifier) {
    Icon(
        painter = painterResource(if (muted) 2131231565 else 2131231618),
        contentDescription = if (muted) "Unmute" else "Mute",
        modifier = modifier.clickable(
            interactionSource = remember { MutableInteractionSource() },
            indication = null,
            onClick = remember(onToggle) { DelegatingAction(onToggle, 6) },
        ),
        tint = AppColors.iconTint,
    )
}

/**
 * Ties an effect to the current lifecycle. It is rebuilt, and the old one disposed, when either
 * the lifecycle or the host changes, because the remember keys match the DisposableEffect keys.
 */
@Suppress("UNCHECKED_CAST")
@Composable
fun OfflineReconnectHandler(playerManagerHost: VodPlayerViewModel) {
    val lifecycle = LocalLifecycleOwner.current.lifecycle
    val effect = remember(playerManagerHost, lifecycle) {
        CaseDispatcher(lifecycle, playerManagerHost, 19) as DisposableEffectScope.() -> DisposableEffectResult
    }
    DisposableEffect(lifecycle, playerManagerHost, effect)
}

@Composable
fun PlayPauseButton(modifier: Modifier, playing: Boolean, onToggle: () -> Unit, onSeekClick: () -> Unit) {
    Icon(
        painter = painterResource(if (playing) 2131231409 else 2131231410),
        contentDescription = if (playing) "Pause" else "Play",
        modifier = modifier.clickable(
            interactionSource = remember { MutableInteractionSource() },
            indication = ripple(),
            onClick = remember(onToggle, onSeekClick) { CardFlipEffect(onToggle, onSeekClick, 1) },
        ),
        tint = AppColors.iconTint,
    )
}

/**
 * Full-size tap target that toggles the overlay. The accessibility label swaps with visible.
 */
@Composable
fun ToggleOverlayHitBox(visible: Boolean, onToggle: () -> Unit) {
    val interactionSource = remember { MutableInteractionSource() }
    val label = if (visible) stringResource(2131952398) else stringResource(2131952829)

    Box(
        modifier = Modifier.fillMaxSize()
            .semantics(properties = remember(label) { OnboardingTitleSemantics(label, 27) })
            .clickable(
                interactionSource = interactionSource,
                indication = null,
                onClick = remember(onToggle) { DelegatingAction(onToggle, 5) },
            ),
    )
}

@Suppress("UNCHECKED_CAST")
@Composable
fun VODPlayer(
    modifier: Modifier,
    video: Video,
    isFullscreen: Boolean = true,
    viewModel: VodPlayerViewModel,
    onSeek: (Long) -> Unit,
) {
    val context = LocalContext.current
    val tvAuthState = LocalTvAuthState.current
    val state = collectFlowAsState(viewModel.playbackStateFlow)
    val state2 = collectFlowAsState(viewModel.controlsStateFlow)
    // Visibility flag for the alert dialog. The onboarding action, the player action, the dismiss
    // handler and the primary handler all receive it and may change it.
    val mutableChannelState = remember { mutableStateOf(false) }

    OfflineReconnectHandler(viewModel)

    val controlsState = state2.value
    // The LaunchedEffect is keyed on the current controls value. Each change cancels the running
    // block and starts it again.
    val controlsEffect = remember(onSeek, state2) {
        DebugLogUpdate(onSeek, state2, null) as suspend CoroutineScope.() -> Unit
    }
    LaunchedEffect(controlsState, controlsEffect)

    val playerManager = viewModel.playerManager
    val onboardingAction = remember(playerManager, viewModel, context) {
        OnboardingActionLambda(playerManager, viewModel, context, mutableChannelState, 3)
    }
    val fullscreenAction = remember(playerManager, isFullscreen, viewModel) {
        FullscreenPlayerAction(isFullscreen, playerManager, viewModel)
    }
    PlayerCallbacksEffect(onboardingAction, fullscreenAction)

    val isPlaybackActive = state.value
    val contextAction = remember(context) { ContextAction(context, 2) }
    vodVideoLoadEffect(viewModel, video.id, isPlaybackActive, contextAction)

    val clickHandler = remember(viewModel, context) { ClickHandler(viewModel, context, 10) }
    RenderPlayback(viewModel, clickHandler)

    Box(
        modifier = modifier.fillMaxWidth()
            .aspectRatio(1.7777778f, true)
            .background(AppColors.background),
    ) {
        // When the playback flag is set and tvAuthState is false, a placeholder replaces the
        // player. Otherwise the embedded player content renders.
        if (state.value && !tvAuthState) {
            PipPlaceholder()
        } else {
            val playerAction = remember(context, viewModel) { ActionLambda(context, viewModel, mutableChannelState, 7) }
            VodPlayerContent(
                Modifier.fillMaxSize(),
                viewModel,
                PlayerMode.EMBEDDED,
                video,
                onClick = playerAction,
            )
        }
    }

    val isShowing = mutableChannelState.value
    val headline = stringResource(2131952769)
    val message = stringResource(2131952768)
    val primaryButton = stringResource(2131952766)
    val secondaryButton = stringResource(2131952767)

    // Unkeyed remember is enough because the state object keeps its identity for the whole
    // composition.
    val onDismiss = remember { MutableStateSetter(mutableChannelState, 4) }
    val onPrimary = remember(context) { ClickHandler(context, mutableChannelState, 11) }

    // Strings are resolved on every composition, even while the dialog is hidden.
    alertDialog(isShowing, true, headline, message, primaryButton, secondaryButton, onDismiss, onPrimary)

    val disposableEffect = remember(state, viewModel) {
        CaseDispatcher(viewModel, state, 18) as DisposableEffectScope.() -> DisposableEffectResult
    }
    // Keyed on Unit, so this runs once when VODPlayer enters composition and is disposed when it
    // leaves. A lambda rebuilt later by remember is not picked up.
    DisposableEffect(Unit, disposableEffect)
}

@Composable
fun VODPlayerControls(
    mode: PlayerMode, enabled: Boolean, changed: Boolean, positionMs: Long, durationMs: Long, visible: Boolean,
    muted: Boolean, captionsOn: Boolean, onCCEnabled: () -> Unit, fullscreenChanged: Boolean,
    onFullscreenClick: () -> Unit, onTogglePlayPause: () -> Unit, onToggleMute: () -> Unit, onSeek: (Long) -> Unit,
    onToggleOverlay: () -> Unit, onAnyInteraction: () -> Unit, onPipClick: () -> Unit, onShareClick: () -> Unit,
) {
    val boxModifier = Modifier.fillMaxSize()
    // Only fullscreen applies safe-drawing insets, keeping controls clear of system bars and
    // cutouts. Embedded mode uses the raw bounds.
    val mainModifier = if (mode == PlayerMode.FULLSCREEN) boxModifier.safeDrawingPadding() else boxModifier

    Box(modifier = mainModifier) {
        // Half-transparent scrim. matchParentSize sizes it to the box without affecting the box's
        // own measurement.
        Box(Modifier.matchParentSize().background(AppColors.background.copy(alpha = 0.5f)))

        // Declared before the buttons, so later siblings draw above it and receive their own taps.
        // Taps anywhere else fall through to this hit box and toggle the overlay.
        ToggleOverlayHitBox(enabled, onToggleOverlay)

        // When visible is true, only the mute button shows at top end. Otherwise the action
        // buttons and the seek bar show.
        if (visible) {
            val onMuteClick = remember(onAnyInteraction, onToggleMute) { CardFlipEffect(onToggleMute, onAnyInteraction, 0) }
            val alignedMod1 = Modifier.align(Alignment.TopEnd)
            val finalMod1 = if (mode == PlayerMode.FULLSCREEN) alignedMod1.statusBarsPadding() else alignedMod1
            // Compose inset padding consumes insets already applied by an ancestor. Inside the
            // safeDrawingPadding parent, these add no second inset.
            val finalMod2 = if (mode == PlayerMode.FULLSCREEN) finalMod1.navigationBarsPadding() else finalMod1

            MuteButton(onMuteClick, muted, finalMod2.padding(Dimens.spacingMedium))
        } else {
            val alignedMod1 = Modifier.align(Alignment.TopEnd)
            val finalMod1 = if (mode == PlayerMode.FULLSCREEN) alignedMod1.statusBarsPadding() else alignedMod1
            val finalMod2 = if (mode == PlayerMode.FULLSCREEN) finalMod1.navigationBarsPadding() else finalMod1

            ActionButtons(finalMod2, captionsOn, onCCEnabled, fullscreenChanged, onFullscreenClick, onAnyInteraction, onPipClick, onShareClick)
        }

        // Shown in both branches. Tapping it also reports the interaction through
        // onAnyInteraction.
        PlayPauseButton(Modifier.align(Alignment.Center), changed, onTogglePlayPause, onAnyInteraction)

        if (!visible) {
            val bottomBarModifier = Modifier.padding(horizontal = Dimens.horizontalPadding)
                .align(Alignment.BottomCenter)
                .fillMaxWidth()

            Column(modifier = bottomBarModifier) {
                val onSeekChange = remember(onAnyInteraction, onSeek) { CaseDispatcher(onSeek, onAnyInteraction) }

                // Rebuilt on every recomposition, so it always carries the latest position and
                // duration.
                val seekState = VideoSeekBarState(positionMs, durationMs, onSeekChange, 4)
                val seekModifier = Modifier.fillMaxWidth()
                val finalSeekModifier = if (mode == PlayerMode.FULLSCREEN) seekModifier.navigationBarsPadding() else seekModifier
                VideoSeekBar(seekState, finalSeekModifier)

                Spacer(Modifier.height(Dimens.spacingMedium))
            }
        }
    }
}
