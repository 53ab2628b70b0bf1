/*
 * Draws the live TV player as a Compose box holding a player container bound to the shared
 * PlayerManager, with a transparent tap layer on top that opens fullscreen. The view model's flows
 * are collected as Compose state, so the layout recomposes when they change. A LifecycleObserver
 * passes lifecycle events to the view model and player for as long as the lifecycle owner stays
 * the same. A second disposable effect, keyed on Unit, lasts for the composable's whole time in
 * the composition. Each time playback reaches READY, the closed-caption preference is pushed into
 * the player.
 */
@file:JvmName("LiveTvPlayerScreen")

package app.livetv.player

import android.app.Activity
import android.content.Intent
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
import androidx.lifecycle.viewModelScope
import app.consent.util.CmpPreferenceUtils
import app.player.MediaType2
import app.player.PlaybackState
import app.player.PlayerManager
import com.eltevio.android.feature.videoplayer.livetv.LiveTvFullscreenActivity
import compose3.LocalConfig
import designsystem.icons.AppColors
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

@Composable
fun LiveTvPlayer(
    modifier: Modifier,
    streamUrl: String?,
    autoPlay: Boolean = true,
    viewModel: LiveTvPlayerViewModel,
) {
    val context = LocalContext.current
    // The cast throws ClassCastException if the provided value is not an Activity, and the
    // activity is needed for binding and loading.
    val activity = LocalConfig.LOCAL.current as Activity
    val playerManager = viewModel.playerManager
    val lifecycleOwner = LocalLifecycleOwner.current

    val playerInfo by viewModel.playerInfoFlow.collectAsState()
    val playbackState by viewModel.playbackStateFlow.collectAsState()
    val fullscreen = viewModel.fullscreenFlow.collectAsState()
    // The fullscreen state from PlayerManager is passed to PlayerContainer as hidden, and
    // playerInfo is passed as inPip.
    val playerInfo2 by playerManager.fullscreenStateFlow.collectAsState()

    // Keyed on playbackState, so the effect runs again only when the state changes: each READY
    // observes the closed-caption preference again, cancelling the previous observer first.
    LaunchedEffect(playbackState) {
        if (playbackState == PlaybackState.READY) {
            viewModel.videoPlayer?.cancel()
            // The job runs in viewModelScope, so it keeps applying caption changes after this
            // composable leaves, until the next READY cancels it or the view model is cleared.
            viewModel.videoPlayer = viewModel.captionsEnabledFlow
                .onEach { playerManager.setClosedCaptionsEnabled(it) }
                .launchIn(viewModel.viewModelScope)
        }
    }

    CmpPreferenceUtils.StopLiveAudioOnEnter()

    DisposableEffect(lifecycleOwner) {
        val observer = LifecycleObserver(viewModel, playerManager, autoPlay)
        lifecycleOwner.lifecycle.addObserver(observer)
        // Removing the observer when the owner changes or the composable leaves stops an old
        // lifecycle from holding the view model and player.
        onDispose { lifecycleOwner.lifecycle.removeObserver(observer) }
    }

    // remember keeps the same interaction source across recompositions.
    val interactionSource = remember { MutableInteractionSource() }

    Box(
        modifier = modifier
            .background(color = AppColors.playerBackground)
            .semantics { },
        contentAlignment = Alignment.TopStart,
    ) {
        PlayerContainer(
            hidden = playerInfo2,
            inPip = playerInfo,
            onPlayerBind = { playerManager.bindPlayer(MediaType2.LIVE_TV, it, context, activity, false) },
            onVideoSourceEnsure = {
                // Playback starts only when nothing is loaded yet.
                val holder = playerManager.getOrCreateHolder(MediaType2.LIVE_TV)
                if (holder.currentVideoId == null && holder.currentStreamingUrl == null) {
                    // Loading is launched in viewModelScope so that it is not cancelled when the
                    // composable leaves the composition.
                    viewModel.viewModelScope.launch { PlayLiveTvCoroutine2(streamUrl, viewModel, context, activity, false) }
                }
            },
        )

        // This box comes after the container, so it is drawn on top and takes the taps, and
        // indication null shows no ripple.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .clickable(
                    interactionSource = interactionSource,
                    indication = null,
                    // A tap opens the player on the whole screen, unless it is there already.
                    onClick = {
                        if (isPlayerInactive(playerManager)) {
                            // enterFullscreen receives the activity start as a lambda, so
                            // PlayerManager decides when the fullscreen screen is opened.
                            playerManager.enterFullscreen(MediaType2.LIVE_TV) { context.startActivity(Intent(context, LiveTvFullscreenActivity::class.java)) }
                        }
                    },
                ),
        )
    }

    DisposableEffect(Unit) {
        SettingsDisposableEffect(viewModel, playerManager, autoPlay)
    }
}

/**
 * Returns true when the player is not fullscreen.
 */
fun isPlayerInactive(playerManager: PlayerManager): Boolean = !playerManager.fullscreen
