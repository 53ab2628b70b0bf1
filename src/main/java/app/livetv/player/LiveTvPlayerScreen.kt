package app.livetv.player

import android.app.Activity
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.semantics.semantics
import androidx.lifecycle.compose.LocalLifecycleOwner
import app.player.PlayerManager

@Composable
fun LiveTvPlayer(
    modifier: Modifier,
    streamUrl: String?,
    autoPlay: Boolean = true,
    viewModel: LiveTvPlayerViewModel,
) {
    val context = LocalContext.current
    // Requires LocalConfig.LOCAL to provide an Activity; the cast throws otherwise.
    val activity = LocalConfig.LOCAL.current as Activity
    val playerManager = viewModel.playerManager
    val lifecycleOwner = LocalLifecycleOwner.current

    val playerInfo by viewModel.playerInfoFlow.collectAsState()
    val playbackState by viewModel.playbackStateFlow.collectAsState()
    // Kept as a State instead of a delegated value, so the actions below read the value current
    // when they run rather than at composition.
    val fullscreen = viewModel.fullscreenFlow.collectAsState()
    val playerInfo2 by playerManager.fullscreenStateFlow.collectAsState()

    // Keyed on playbackState, so the effect runs again only when the state changes, logging one
    // event per transition.
    LaunchedEffect(playbackState) {
        when (playbackState) {
            is PlaybackState2.FreeStreamConnecting -> {
                viewModel.playerRepository.logGoogleEvent(GoogleEvent.FREE_LIVESTREAM_STARTED)
            }

            is PlaybackState2.FreeStreamInitialLoad2 -> {
                viewModel.playerRepository.logGoogleEvent(GoogleEvent.FREE_LIVESTREAM_COMPLETED)
            }

            is PlaybackState2.SubscriberStreamInitialLoad2 -> {
                viewModel.playerRepository.logGoogleEvent(GoogleEvent.LIVESTREAM_STARTED)
            }

            else -> {}
        }
    }

    CmpPreferenceUtils.StopLiveAudioOnEnter()

    // Keyed on lifecycleOwner: a new owner disposes the old setup and runs it again.
    DisposableEffect(lifecycleOwner) {
        ScopedAction(lifecycleOwner, playerManager, viewModel, autoPlay).toDialog2()
    }

    val interactionSource = remember { MutableInteractionSource() }

    Box(
        modifier = modifier
            .background(color = AppColors.playerBackground)
            .semantics { },
        contentAlignment = Alignment.TopStart,
    ) {
        PlayerContainer(
            isFullscreen = playerInfo2,
            isLiveTv = playerInfo,
            onFullscreenChange = FullscreenChangeAction(playerManager, context, activity, fullscreen),
            onPlay = CallbackLambda(viewModel, context, activity, streamUrl, fullscreen),
        )

        // A transparent full-size overlay, drawn after the player, takes taps anywhere over it;
        // indication = null removes the ripple.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .clickable(
                    interactionSource = interactionSource,
                    indication = null,
                    onClick = PlayerClickAction(playerManager, viewModel, context),
                ),
        )
    }

    // Keyed on Unit, so this setup runs once on entering composition and its disposal only on
    // leaving.
    DisposableEffect(Unit) {
        ContentLambda(autoPlay, playerManager, viewModel).toDialog2()
    }
}

fun isPlayerInactive(playerManager: PlayerManager): Boolean = !playerManager.fullscreen
