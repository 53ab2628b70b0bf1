package app.compose.screens

import android.app.Activity
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawingPadding
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import app.livetv.player.PlayerContainer
import com.eltevio.android.R
import designsystem.icons.AppColors
import designsystem.icons.Spacing

/** Where the VOD player shows: in its screen's player section, or on the whole screen. */
enum class PlayerMode { EMBEDDED, FULLSCREEN }

/**
 * The VOD player of the VOD player activity: the playing video's player, moved into this window, and over it, while
 * not in picture-in-picture, the controls that a tap on the picture shows and hides (back, picture-in-picture,
 * play/pause); on the whole screen they keep clear of the system bars. [pendingResume] plays the player again once
 * the picture-in-picture window is back on the full screen.
 */
@Composable
fun vodPlayerContent(
    modifier: Modifier,
    viewModel: VodPlayerViewModel,
    playerMode: PlayerMode,
    onBack: () -> Unit,
    onPipClick: () -> Unit,
    inPip: Boolean,
    pendingResume: Boolean,
) {
    val context = LocalContext.current
    val showControls = remember { mutableStateOf(true) }
    val playing = viewModel.pipModeFlow.collectAsState()
    val manager = viewModel.playerManager

    LaunchedEffect(pendingResume) { if (pendingResume) manager.playPlayer(viewModel.contentType) }

    Box(modifier.background(AppColors.playerBackground).testTag("vod-player-fullscreen")) {
        PlayerContainer(false, false, { manager.bindPlayer(viewModel.contentType, it, context, context as Activity, false) }, {})
        Box(Modifier.fillMaxSize().clickable(remember { MutableInteractionSource() }, null) { showControls.value = !showControls.value })
        AnimatedVisibility(visible = showControls.value && !inPip) {
            Box(if (playerMode == PlayerMode.FULLSCREEN) Modifier.fillMaxSize().safeDrawingPadding() else Modifier.fillMaxSize()) {
                Icon(
                    painterResource(R.drawable.ic_back_icon), "Back",
                    Modifier.align(Alignment.TopStart).padding(Spacing.medium).clickable(onClick = onBack),
                    tint = AppColors.white,
                )
                Row(Modifier.align(Alignment.TopEnd).padding(Spacing.medium)) {
                    Icon(painterResource(R.drawable.ic_pip), "PiP", Modifier.clickable(onClick = onPipClick), tint = AppColors.white)
                }
                Icon(
                    painterResource(if (playing.value) R.drawable.ic_pause else R.drawable.ic_play),
                    if (playing.value) "Pause" else "Play",
                    Modifier.align(Alignment.Center).clickable {
                        if (playing.value) manager.pausePlayer(viewModel.contentType) else manager.playPlayer(viewModel.contentType)
                    },
                    tint = AppColors.white,
                )
            }
        }
    }
}
