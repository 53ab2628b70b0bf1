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
import app.model.video.Video2
import compose3.LocalConfig
import designsystem.icons.AppColors

/**
 * Forwards only ON_PAUSE from the current lifecycle owner to onPause; every other event is
 * ignored.
 */
@Composable
fun onScreenOffVideoHandler(
    context: Context,
    onPause: () -> Unit,
) {
    val lifecycleOwner = LocalLifecycleOwner.current
    // Keyed on the owner, so a new owner disposes the old observer before a fresh one is added,
    // and no callbacks arrive after leaving composition.
    DisposableEffect(lifecycleOwner) {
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
    // LocalConfig must hold an Activity here, or this cast throws ClassCastException.
    val activity = LocalConfig.current as Activity

    val uiState by viewModel.uiState.collectAsState()
    val playbackState by viewModel.playbackState.collectAsState()
    val showControls by viewModel.showControls.collectAsState()
    val isReady by viewModel.isReady.collectAsState()
    val playerState by viewModel.playerState.collectAsState()
    val isSeeking by viewModel.isSeeking.collectAsState()
    val isMuted by viewModel.isMuted.collectAsState()
    val isPlaying by viewModel.isPlaying.collectAsState()
    val isBuffering by viewModel.isBuffering.collectAsState()
    val positionMs by viewModel.positionMs.collectAsState()
    // A new identity on every buffering change, so the view update runs again.
    val bufferingKey = remember(isBuffering) { Any() }
    val closeLabel = stringResource(R.string.close)
    // Remembered so the close callback keeps one identity until the context, label or view model
    // changes.
    val onCloseClick =
        remember(
            context,
            closeLabel,
            viewModel,
        ) {
            { viewModel.onCloseClick(context, closeLabel) }
        }
    // A stable reference per view model, so the pause handler receives the same callback on every
    // recomposition.
    val pauseOnInactive = remember(viewModel) { viewModel::pauseForInactiveScreen }
    onScreenOffVideoHandler(context = context, onPause = pauseOnInactive)

    // Restarts only when positionMs changes, so each new position is reported once and repeated
    // equal values are skipped.
    LaunchedEffect(positionMs) {
        viewModel.onPlaybackChanged(positionMs)
    }

    // Starts false and flips to true after the first composition, so the player fades from 0 to 1
    // over 100 ms.
    var controlsAlphaTarget by remember { mutableStateOf(false) }
    LaunchedEffect(Unit) {
        controlsAlphaTarget = true
    }
    val controlsAlpha by animateFloatAsState(
        targetValue = if (controlsAlphaTarget) 1f else 0f,
        animationSpec = tween(100),
    )

    Box(
        contentAlignment = Alignment.TopStart,
        modifier =
            modifier
                .background(AppColors.playerBackground),
    ) {
        // The factory builds the FrameLayout once; update runs on first composition and again
        // whenever a value it reads changes, such as bufferingKey or playerState.
        AndroidView(
            factory = { ctx -> FrameLayout(ctx) },
            modifier =
                modifier
                    .fillMaxSize()
                    .alpha(controlsAlpha),
            update = { view ->
                viewModel.bindPlayerView(
                    view,
                    isFullscreen,
                    isPipEnabled,
                    bufferingKey,
                    context,
                    activity,
                    playerMode,
                    video,
                    playerState,
                )
            },
        )
        OverlayDismissHandler(isReady) {
            viewModel.onOverlayDismissed()
        }
        // The overlay is composed only while isReady is true, fading in and out.
        AnimatedVisibility(
            visible = isReady,
            enter = fadeIn(),
            exit = fadeOut(),
        ) {
            VodPlayerAnimatedContent(
                playerMode,
                viewModel,
                isPlaying,
                isBuffering,
                onClick,
                onPipClick,
                onCloseClick,
                isReady,
                uiState,
                playbackState,
                showControls,
                isSeeking,
                isMuted,
            )
        }
    }
}
