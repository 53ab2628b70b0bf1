/*
 * Shows the shorts player in a full-screen catalog entry, using local toggle state and a
 * placeholder comments panel. ShortsPlayerPreview keeps three remembered boolean flags and passes
 * them to ShortsPlayer as its playing, muted and captions inputs. Each click callback flips one
 * flag, which recomposes the player with the new value.
 */
@file:JvmName("BeaconShortsPlayerComponents")

package minotro.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import app.designsystem.theme.BeaconColorPalette
import app.feed.DefaultTimeRange
import app.shorts.player2.ShortsPlayer

/**
 * Fills the screen and puts the preview at the top start, so the live entry and the IDE preview
 * show the same composable.
 */
@Composable
internal fun BeaconShortsPlayerComponents() {
    Box(Modifier.fillMaxSize(), Alignment.TopStart) {
        ShortsPlayerPreview()
    }
}

/**
 * Centers a fixed label in whatever space ShortsPlayer gives its comments slot.
 */
@Composable
private fun MockedCommentsSection(modifier: Modifier = Modifier) {
    Box(modifier.fillMaxSize(), Alignment.Center) {
        Text("Mocked Comment Section")
    }
}

/**
 * Fills its space with the screen background and centers its content, which is empty, so it shows
 * only a blank surface.
 */
@Composable
internal fun MockedPlayer(modifier: Modifier = Modifier, width: Float) {
    BoxWithConstraints(
        modifier = modifier.fillMaxSize().background(BeaconColorPalette.ScreenBackground),
        contentAlignment = Alignment.Center,
    ) {
    }
}

/**
 * Works both as an IDE preview and at runtime, since BeaconShortsPlayerComponents calls it
 * directly.
 */
@Preview
@Composable
private fun ShortsPlayerPreview() {
    // Playback starts as true, so the preview opens in the playing state; mute and captions start
    // as false.
    var playerState by remember { mutableStateOf(true) }
    // Remembered flags survive recomposition but reset when this composable leaves and re-enters
    // composition.
    var likeState by remember { mutableStateOf(false) }
    var dislikeState by remember { mutableStateOf(false) }
    // Each callback ignores any value it receives and flips its own flag, so repeated taps
    // alternate. Mute and captions flip independently of each other.
    ShortsPlayer(
        seekBarState = DefaultTimeRange.defaultTimeRange,
        isPlaying = playerState,
        isMuted = likeState,
        isCaptionsOn = dislikeState,
        onPlayPauseClick = { playerState = !playerState },
        onMuteClick = { likeState = !likeState },
        onCCClick = { dislikeState = !dislikeState },
        modifier = Modifier
            .fillMaxSize()
            .background(BeaconColorPalette.ScreenBackground),
        playerContent = {},
        commentsContent = { MockedCommentsSection() },
    )
}
