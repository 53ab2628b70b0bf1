/*
 * Builds the Compose UI for the on-demand video player. VODPlayer hosts a 16:9 player area and
 * loads a stream whenever the video id changes. It ties the player to the lifecycle: the player
 * resumes on each start, and its session ends when the composable leaves. It also handles the
 * picture-in-picture launch and a dialog shown when PiP is not allowed. VODPlayerControls stacks a
 * dim scrim, a full-size tap target, a top-end button group, a centered play/pause icon and a
 * bottom seek bar. All state comes from parameters and the view model, and taps are forwarded to
 * callbacks.
 */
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
import android.app.Activity
import android.app.ActivityOptions
import android.content.Intent
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.role
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import app.model.video.Video
import designsystem.icons.AppColors
import designsystem.icons.Spacing
import app.ui.component.PipPlaceholderComponent
import app.ui.components.alertDialog
import app.util.PipUtils
import com.eltevio.android.feature.videoplayer.vod.VODPlayerActivity
import kotlinx.coroutines.CoroutineScope
import network.HttpClientSource
import seekbar.VideoSeekBar
import seekbar.VideoSeekBarState

/**
 * Four tappable icons in a row: share, captions, PiP and fullscreen. The captions and fullscreen
 * icons switch their drawable by flag. The share, captions and fullscreen icons pass indication =
 * null, so a tap shows no visual feedback.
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
    val iconRes = if (captionsOn) 2131231404 else 2131231403
    val fullscreenRes = if (enabled) 2131231350 else 2131231351

    Row(
        modifier = modifier.padding(top = Spacing.medium, end = Spacing.medium),
        horizontalArrangement = Arrangement.spacedBy(Spacing.small),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Icon(
            painter = painterResource(2131231604),
            contentDescription = "Share",
            modifier = Modifier.size(24.dp).clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
                onClick = onShareClick,
            ),
            tint = AppColors.iconTint,
        )

        // The test tag and content description change with captionsOn, so UI tests and screen
        // readers can tell the current captions state. The Button role is added explicitly because
        // clickable alone is given no role here.
        Icon(
            painter = painterResource(iconRes),
            contentDescription = if (captionsOn) "close caption on" else "close caption off",
            modifier = Modifier.size(24.dp)
                .testTag(if (captionsOn) "vod-close-caption-on" else "vod-close-caption-off")
                .semantics { role = Role.Button }
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null,
                    onClick = onCaptionClick,
                ),
            tint = AppColors.iconTint,
        )

        // No interaction source or indication is passed, so this icon keeps clickable's default
        // tap feedback, unlike the other three.
        Icon(
            painter = painterResource(2131231575),
            contentDescription = "PiP",
            modifier = Modifier.size(24.dp).clickable(
                onClick = onPipClick,
            ),
            tint = AppColors.iconTint,
        )

        Icon(
            painter = painterResource(fullscreenRes),
            contentDescription = "Fullscreen",
            modifier = Modifier.size(24.dp).clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
                onClick = onFullscreenClick,
            ),
            tint = AppColors.iconTint,
        )
    }
}

/**
 * Both the icon and its description follow muted, and the description names what a tap would do:
 * "Unmute" while muted.
 */
@Composable
fun MuteButton(onToggle: () -> Unit, muted: Boolean, modifier: Modifier) {
    Icon(
        painter = painterResource(if (muted) 2131231565 else 2131231618),
        contentDescription = if (muted) "Unmute" else "Mute",
        modifier = modifier.clickable(
            interactionSource = remember { MutableInteractionSource() },
            indication = null,
            onClick = onToggle,
        ),
        tint = AppColors.iconTint,
    )
}

/**
 * Registers a lifecycle observer while the composable is shown and removes it on dispose.
 */
@Suppress("UNCHECKED_CAST")
@Composable
fun OfflineReconnectHandler(playerManagerHost: VodPlayerViewModel) {
    val lifecycle = LocalLifecycleOwner.current.lifecycle
    // Remembering the effect lambda with the same keys as the DisposableEffect keeps one lambda
    // per host and lifecycle. If either changes, Compose disposes the old observer before adding a
    // new one.
    val effect = remember(playerManagerHost, lifecycle) {
        val effect: DisposableEffectScope.() -> DisposableEffectResult = {
            // On every start the player is resumed where it was left.
            val observer = LifecycleEventObserver { _, event ->
                if (event == Lifecycle.Event.ON_START) playerManagerHost.playerManager.resumeFromNavigation(playerManagerHost.contentType)
            }
            lifecycle.addObserver(observer)
            onDispose { lifecycle.removeObserver(observer) }
        }
        effect
    }
    DisposableEffect(lifecycle, playerManagerHost, effect)
}

/**
 * The icon shows the action a tap would take, for example "Pause" while playing. The tap handler
 * is a PairedAction over both callbacks; it is remembered so that a new one is built only when
 * either callback changes. This icon uses a ripple, unlike the other icons in this file.
 */
@Composable
fun PlayPauseButton(modifier: Modifier, playing: Boolean, onToggle: () -> Unit, onSeekClick: () -> Unit) {
    Icon(
        painter = painterResource(if (playing) 2131231409 else 2131231410),
        contentDescription = if (playing) "Pause" else "Play",
        modifier = modifier.clickable(
            interactionSource = remember { MutableInteractionSource() },
            indication = ripple(),
            onClick = remember(onToggle, onSeekClick) { PairedAction(onToggle, onSeekClick, 1) },
        ),
        tint = AppColors.iconTint,
    )
}

/**
 * A transparent box filling its parent that catches taps not taken by controls drawn above it. Its
 * accessibility label switches between two string resources with visible. No indication is shown.
 */
@Composable
fun ToggleOverlayHitBox(visible: Boolean, onToggle: () -> Unit) {
    val interactionSource = remember { MutableInteractionSource() }
    val label = if (visible) stringResource(2131952398) else stringResource(2131952829)

    Box(
        modifier = Modifier.fillMaxSize()
            .semantics { contentDescription = label }
            .clickable(
                interactionSource = interactionSource,
                indication = null,
                onClick = onToggle,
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
    // The context is cast to Activity further down, for loading the video and for the dialog's
    // primary button, so this composable must run inside an Activity.
    val context = LocalContext.current
    // True only when the context is an Activity that is currently in picture-in-picture mode; any
    // other context gives false.
    val tvAuthState = (context as? Activity)?.isInPictureInPictureMode == true
    val state = viewModel.mediaState.collectAsState()
    val state2 = viewModel.positionMs.collectAsState()
    // Holds whether the PiP-not-allowed dialog is shown. It is set by playerAction and cleared by
    // either dialog button.
    val mutableChannelState = remember { mutableStateOf(false) }

    OfflineReconnectHandler(viewModel)

    val controlsState = state2.value
    // The LaunchedEffect is keyed on the current position value, so each new positionMs cancels
    // the running effect and starts it again. For example, a change from 1000 to 2000 restarts it
    // once.
    val controlsEffect = remember(onSeek, state2) {
        DebugLogUpdate(onSeek, state2) as suspend CoroutineScope.() -> Unit
    }
    LaunchedEffect(controlsState, controlsEffect)

    val playerManager = viewModel.playerManager
    // Rebuilt only when one of its four inputs changes. It is handed to VodPlayerContent as its
    // onPipClick.
    val fullscreenAction = remember(playerManager, isFullscreen, viewModel, context) {
        FullscreenPlayerAction(isFullscreen, playerManager, viewModel, context)
    }

    // A new video loads its stream into the player.
    LaunchedEffect(video.id) { playerLaunchCoroutine(viewModel, context, context as Activity, video, video.id, video.mpxGuid.orEmpty()) }

    // The width fills the parent and the height follows at 16:9; 1.7777778 is 16 divided by 9.
    // Passing true makes the ratio try the height constraints first.
    Box(
        modifier = modifier.fillMaxWidth()
            .aspectRatio(1.7777778f, true)
            .background(AppColors.background),
    ) {
        // The placeholder replaces the player when the view model's media state is true and this
        // activity is not in PiP mode itself.
        if (state.value && !tvAuthState) {
            PipPlaceholderComponent()
        } else {
            // Remembered per context and view model, so recompositions reuse one tap handler.
            val playerAction: () -> Unit = remember(context, viewModel) {
                {
                    // When PiP is not allowed, only the dialog's flag is set and nothing is launched.
                    if (!HttpClientSource.isPipAllowed(context)) {
                        mutableChannelState.value = true
                    } else {
                        // The player is switched to PiP before the activity starts, with no transition.
                        viewModel.playerManager.enterPip(viewModel.contentType)
                        val intent = Intent(context, VODPlayerActivity::class.java).putExtra(VODPlayerActivity.EXTRA_AUTO_ENTER_PIP, true)
                        context.startActivity(intent, ActivityOptions.makeCustomAnimation(context, 0, 0).toBundle())
                    }
                }
            }
            VodPlayerContent(
                Modifier.fillMaxSize(),
                viewModel,
                PlayerMode.EMBEDDED,
                video,
                onClick = playerAction,
                onPipClick = fullscreenAction,
            )
        }
    }

    // The dialog is composed on every pass and shows only while the flag is true.
    val isShowing = mutableChannelState.value
    val headline = stringResource(2131952769)
    val message = stringResource(2131952768)
    val primaryButton = stringResource(2131952766)
    val secondaryButton = stringResource(2131952767)

    val onDismiss = remember { { mutableChannelState.value = false } }
    // Clears the flag first, then hands the activity to PipUtils.release.
    val onPrimary = remember(context) { { mutableChannelState.value = false; PipUtils.release(context as Activity) } }

    alertDialog(isShowing, true, headline, message, primaryButton, secondaryButton, onDismiss, onPrimary)

    // Keyed on Unit, this effect runs once when VODPlayer enters composition, and its onDispose
    // runs only when VODPlayer leaves. The condition reads state.value at disposal time, so the
    // latest media state decides.
    val disposableEffect: DisposableEffectScope.() -> DisposableEffectResult = remember(state, viewModel) {
        // Leaving ends the player's session, unless the player plays on in picture-in-picture.
        { onDispose { if (!state.value) viewModel.endSession() } }
    }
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
    // In fullscreen, the whole overlay is inset from system bars and cutouts; embedded mode uses
    // no insets.
    val mainModifier = if (mode == PlayerMode.FULLSCREEN) boxModifier.safeDrawingPadding() else boxModifier

    Box(modifier = mainModifier) {
        // A scrim at half the alpha of the background colour, drawn under every control.
        Box(Modifier.matchParentSize().background(AppColors.background.copy(alpha = 0.5f)))

        // Drawn before the buttons, so the buttons sit above it and receive their own taps. Its
        // label follows enabled, not visible.
        ToggleOverlayHitBox(enabled, onToggleOverlay)

        // When visible is true, only the mute button is shown at the top end. Otherwise the action
        // buttons and the seek bar are shown.
        if (visible) {
            // The mute tap runs a PairedAction over onToggleMute and onAnyInteraction, remembered
            // per pair of callbacks.
            val onMuteClick = remember(onAnyInteraction, onToggleMute) { PairedAction(onToggleMute, onAnyInteraction, 0) }
            val alignedMod1 = Modifier.align(Alignment.TopEnd)
            // In fullscreen, status and navigation bar padding are added on top of the outer
            // safe-drawing padding.
            val finalMod1 = if (mode == PlayerMode.FULLSCREEN) alignedMod1.statusBarsPadding() else alignedMod1
            val finalMod2 = if (mode == PlayerMode.FULLSCREEN) finalMod1.navigationBarsPadding() else finalMod1

            MuteButton(onMuteClick, muted, finalMod2.padding(Spacing.medium))
        } else {
            val alignedMod1 = Modifier.align(Alignment.TopEnd)
            val finalMod1 = if (mode == PlayerMode.FULLSCREEN) alignedMod1.statusBarsPadding() else alignedMod1
            val finalMod2 = if (mode == PlayerMode.FULLSCREEN) finalMod1.navigationBarsPadding() else finalMod1

            // fullscreenChanged picks the fullscreen icon, and onAnyInteraction fills the
            // play/pause slot of ActionButtons.
            ActionButtons(finalMod2, captionsOn, onCCEnabled, fullscreenChanged, onFullscreenClick, onAnyInteraction, onPipClick, onShareClick)
        }

        // Always shown, centered, whatever the value of visible. Its icon follows changed.
        PlayPauseButton(Modifier.align(Alignment.Center), changed, onTogglePlayPause, onAnyInteraction)

        if (!visible) {
            val bottomBarModifier = Modifier.padding(horizontal = Spacing.mainMargin)
                .align(Alignment.BottomCenter)
                .fillMaxWidth()

            Column(modifier = bottomBarModifier) {
                // The bar reports a Float, which toLong truncates before onSeek is called, so
                // 12345.9 becomes 12345. After the seek, onAnyInteraction runs.
                val onSeekChange: (Float) -> Unit = remember(onAnyInteraction, onSeek) { { onSeek(it.toLong()); onAnyInteraction() } }

                // Built fresh on each recomposition from positionMs and durationMs, so the bar
                // always reflects the caller's latest values.
                val seekState = VideoSeekBarState(positionMs, durationMs, onSeek = onSeekChange)
                val seekModifier = Modifier.fillMaxWidth()
                // In fullscreen, the bar is lifted above the navigation bar.
                val finalSeekModifier = if (mode == PlayerMode.FULLSCREEN) seekModifier.navigationBarsPadding() else seekModifier
                VideoSeekBar(seekState, finalSeekModifier)

                Spacer(Modifier.height(Spacing.medium))
            }
        }
    }
}
