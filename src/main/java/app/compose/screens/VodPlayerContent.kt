/*
 * Hosts a player screen. The view model's state flows are read as Compose State, the player is
 * bound into an embedded FrameLayout, and an animated overlay draws the controls on top.
 * onScreenOffVideoHandler keeps a lifecycle observer registered while it stays in composition and
 * calls its callback on each ON_PAUSE. Playback position changes are pushed back into the view
 * model through an effect, and the player view fades from transparent to opaque shortly after
 * first composition.
 */
package app.compose.screens

import app.R
import android.app.Activity
import android.content.Context
import android.widget.FrameLayout
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner
import app.platform.api.ShareUtils
import app.model.video.Video2
import compose3.LocalConfig
import designsystem.icons.AppColors

@Composable
fun onScreenOffVideoHandler(
    context: Context,
    onPause: () -> Unit,
) {
    val lifecycleOwner = LocalLifecycleOwner.current
    // Keyed on the owner and the callback, so a change to either disposes the old observer and
    // registers a fresh one.
    DisposableEffect(lifecycleOwner, onPause) {
        val observer =
            LifecycleEventObserver { _, event ->
                when (event) {
                    Lifecycle.Event.ON_PAUSE -> {
                        onPause()
                    }

                    else -> {}
                }
            }
        lifecycleOwner.lifecycle.addObserver(observer)
        // Removing the observer on dispose keeps it from outliving this composable's time in
        // composition.
        onDispose { lifecycleOwner.lifecycle.removeObserver(observer) }
    }
}

@Composable
fun VodPlayerContent(
    modifier: Modifier,
    viewModel: VodPlayerViewModel,
    playerMode: PlayerMode,
    video: Video2? = null,
    onClick: (() -> Unit)? = null,
    onPipClick: () -> Unit,
    isFullscreen: Boolean = false,
    isPipEnabled: Boolean = false,
) {
    val context = LocalContext.current
    // The cast throws if the value provided by LocalConfig.LOCAL is not an Activity.
    val activity = LocalConfig.LOCAL.current as Activity

    val uiState = viewModel.areCaptionsToggledOn.collectAsState()
    val showControls = viewModel.controlsVisible.collectAsState()
    // isSeeking holds the isInPip flow's value, so isReady below is false while that flag is set.
    val isSeeking = viewModel.isInPip.collectAsState()
    // The overlay shows unless the player is in picture-in-picture.
    val isReady = !isSeeking.value
    // Mute and play state are observed per contentType, so they follow the player bound for that
    // content type.
    val isMuted = viewModel.playerManager.observeMuteState(viewModel.contentType).collectAsState()
    val isPlaying = viewModel.playerManager.observePlayerStatus(viewModel.contentType).collectAsState()
    // While an ad shows, the controls offer only mute and play/pause.
    val isBuffering = viewModel.hasError.collectAsState()
    val positionState = viewModel.positionMs.collectAsState()
    val durationState = viewModel.durationMs.collectAsState()
    // Reading through a delegate subscribes this composable to position updates, so each new
    // position recomposes it and retriggers the effect keyed on positionMs.
    val positionMs by positionState
    val closeLabel = stringResource(R.string.close)
    // Remembered so the close callback keeps one identity until the context, label, video or view
    // model changes.
    val onCloseClick =
        remember(
            context,
            closeLabel,
            viewModel,
            video,
        ) {
            { ShareUtils.share(context, closeLabel, video?.link.orEmpty()) }
        }
    // Remembered per view model, so the callback passed to onScreenOffVideoHandler stays the same
    // instance across recompositions.
    val pauseOnInactive = remember(viewModel) { viewModel::pauseForInactiveScreen }
    onScreenOffVideoHandler(context = context, onPause = pauseOnInactive)

    // Restarted whenever positionMs changes, for example from 1000 to 1500, which cancels the
    // pending run and calls onPlaybackChanged(1500).
    LaunchedEffect(positionMs) {
        viewModel.onPlaybackChanged(positionMs)
    }

    // Starting false renders the first frame with alpha 0; the effect then sets it true, animating
    // the player view's alpha from 0 to 1 over 100 ms.
    var controlsAlphaTarget by remember { mutableStateOf(false) }
    LaunchedEffect(Unit) {
        controlsAlphaTarget = true
    }
    val controlsAlpha by animateFloatAsState(
        targetValue = if (controlsAlphaTarget) 1f else 0f,
        animationSpec = tween(100),
    )

    // Box children stack in order, so the player view sits underneath and the overlay is drawn
    // over it.
    Box(
        contentAlignment = Alignment.TopStart,
        modifier =
            modifier
                .background(AppColors.playerBackground),
    ) {
        // The factory builds the FrameLayout once; update runs on first composition and again
        // whenever a value it reads changes.
        AndroidView(
            factory = { ctx -> FrameLayout(ctx) },
            modifier =
                Modifier
                    .fillMaxSize()
                    .alpha(controlsAlpha),
            update = { view ->
                viewModel.playerManager.bindPlayer(viewModel.contentType, view, context, activity, isFullscreen)
            },
        )
        OverlayDismissHandler(isReady) {
            viewModel.onOverlayDismissed()
        }
        // The overlay fades in and out with isReady, hiding it while isInPip is set.
        AnimatedVisibility(
            visible = isReady,
            enter = fadeIn(),
            exit = fadeOut(),
        ) {
            // State objects are passed instead of their values, so Content reads them itself; a
            // null onClick is replaced with an empty lambda.
            with(VodPlayerAnimatedContent(
                playerMode,
                viewModel,
                showControls,
                isSeeking,
                onClick ?: {},
                onPipClick,
                onCloseClick,
                isPlaying,
                isBuffering,
                positionState,
                durationState,
                isMuted,
                uiState,
            )) { Content() }
        }
    }
}
