/*
 * Stacks three layers in one full-screen box: the live TV player bound through the view model's
 * player manager, a transparent layer whose taps toggle the controls, and the controls on top.
 * Local remembered state holds control visibility, the picture-in-picture flag shared with the
 * controls and the retry count. Everything else comes from the view model's state flows, which are
 * collected here and passed down.
 */
@file:JvmName("LiveTvFullscreenScreen")

package app.livetv.player

import android.app.Activity
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.lifecycle.viewModelScope
import app.player.MediaType2
import designsystem.icons.AppColors
import kotlinx.coroutines.launch

/**
 * The fullscreen live TV player: the live channel's player, and over it, while not in
 * picture-in-picture, the controls that a tap on the picture shows and hides. [pendingResume]
 * plays the player again once the picture-in-picture window is back on the full screen.
 */
@Composable
fun LiveTvFullscreenContent(
    onBack: () -> Unit,
    onPipClick: () -> Unit,
    viewModel: LiveTvPlayerViewModel,
    inPip: Boolean,
    pendingResume: Boolean,
) {
    // The context is cast to Activity when binding and loading, so this screen must sit in an
    // Activity context or the cast throws.
    val context = LocalContext.current
    val showControls = remember { mutableStateOf(true) }
    // Shared with the controls; while it is true the controls stay hidden, and it is cleared
    // whenever inPip turns false.
    val pipState = remember { mutableStateOf(false) }
    val retryCount = remember { mutableIntStateOf(0) }
    val providerInfo = viewModel.authStateFlow.collectAsState()
    // Token handed to the live stream load when the fullscreen player finds nothing loaded.
    val token = viewModel.tveAuthTokenFlow.collectAsState()

    // Without this reset, the controls would stay hidden after the window returns from
    // picture-in-picture.
    LaunchedEffect(inPip) { if (!inPip) pipState.value = false }
    // Runs on each change of pendingResume but resumes only when it has become true.
    LaunchedEffect(pendingResume) { if (pendingResume) viewModel.resumePlayer() }

    Box(Modifier.fillMaxSize().background(AppColors.playerBackground).testTag("live-tv-fullscreen")) {
        // hidden and inPip are fixed to false here; the real inPip flag only gates the controls
        // below.
        PlayerContainer(
            hidden = false,
            inPip = false,
            onPlayerBind = { viewModel.playerManager.bindPlayer(MediaType2.LIVE_TV, it, context, context as Activity, false) },
            onVideoSourceEnsure = {
                // The panel has loaded the channel already; it is loaded here only when nothing is.
                val holder = viewModel.playerManager.getOrCreateHolder(MediaType2.LIVE_TV)
                if (holder.currentVideoId == null && holder.currentStreamingUrl == null) {
                    // Launched in the view model's scope, so the load is not cancelled when this
                    // composable leaves composition.
                    viewModel.viewModelScope.launch { PlayLiveTvCoroutine2(token.value, viewModel, context, context as Activity, true) }
                }
            },
        )
        // Drawn after the player so it lies on top and takes the taps; the null indication means
        // no ripple shows.
        Box(
            Modifier.fillMaxSize().clickable(remember { MutableInteractionSource() }, null) { showControls.value = !showControls.value },
        )
        // With showControls true and inPip false, the controls still stay hidden while pipState is
        // true.
        AnimatedVisibility(visible = showControls.value && !pipState.value && !inPip) {
            LiveTvControls(
                onBack = onBack,
                player = viewModel,
                captionsEnabled = viewModel.captionsEnabledFlow.collectAsState(),
                onPipClick = onPipClick,
                showMuteControl = remember { mutableStateOf(false) },
                isMuted = viewModel.mediaFlow.collectAsState(),
                pipState = pipState,
                showRetry = viewModel.playerInfoFlow.collectAsState(),
                retryCount = retryCount,
                isPlaying = viewModel.livePlayerFlow.collectAsState(),
                providerLogoUrl = remember { derivedStateOf { providerInfo.value?.fullscreenLogo } },
            )
        }
    }
}
