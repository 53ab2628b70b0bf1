/*
 * Keeps one ExoPlayer across recompositions, releases it when the composable leaves, and shows it
 * in a PlayerView without controls. Each change of isPlaying re-runs the effect that loads the
 * player, then starts or pauses it.
 */
package sle.component

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.viewinterop.AndroidView
import androidx.media3.common.MediaItem
import androidx.media3.datasource.RawResourceDataSource
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.PlayerView
import com.eltevio.android.R

/** The live event's player: plays the app's sample video while isPlaying, held paused otherwise. */
@Composable
internal fun BasicVideoPlayer(modifier: Modifier, isPlaying: Boolean) {
    val context = LocalContext.current
    // remember keeps a single player for the composable's life. Without it, each recomposition
    // would build a new player that is never released.
    val player = remember { ExoPlayer.Builder(context).build() }
    DisposableEffect(player) { onDispose { player.release() } }
    LaunchedEffect(isPlaying) {
        // The sample is set and prepared only on the first play. Later toggles then resume where
        // playback paused instead of restarting, and nothing loads while isPlaying starts out
        // false.
        if (isPlaying && player.currentMediaItem == null) {
            player.setMediaItem(MediaItem.fromUri(RawResourceDataSource.buildRawResourceUri(R.raw.dummy_video)))
            player.prepare()
        }
        player.playWhenReady = isPlaying
    }
    AndroidView(factory = { PlayerView(it).apply { this.player = player; useController = false } }, modifier = modifier)
}
