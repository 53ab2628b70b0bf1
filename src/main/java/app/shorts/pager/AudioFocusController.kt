package app.shorts.pager

import android.content.Context
import android.media.AudioAttributes
import android.media.AudioFocusRequest
import android.media.AudioManager
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.source.preload.DefaultPreloadManager

class AudioFocusController(
    context: Context,
    initialUrls: List<String>
) : AudioManager.OnAudioFocusChangeListener {
    val mediaItems = ArrayList<MediaItem>().apply {
        addAll(initialUrls.map { MediaItem.fromUri(it) })
    }

    /**
     * -1 means no item is current yet.
     */
    val preloadControl = ShortsPreloadControl().apply { currentIndex = -1 }

    val preloadManager: DefaultPreloadManager

    val player: ExoPlayer

    init {
        val builder = DefaultPreloadManager.Builder(context, preloadControl)
        preloadManager = builder.build()
        // The player shares the preload manager's components and loops the current item
        player = builder.buildExoPlayer().apply { repeatMode = Player.REPEAT_MODE_ONE }
    }

    /**
     * Keeps insertion order and drops duplicates.
     */
    val preloadedItems = LinkedHashSet<Int>()

    val audioManager =
        context.getSystemService("audio") as AudioManager

    /**
     * Requests full media focus (AUDIOFOCUS_GAIN) with media usage and movie content type.
     */
    val audioFocusRequest =
        AudioFocusRequest.Builder(1)
            .setOnAudioFocusChangeListener(this)
            .setAudioAttributes(
                AudioAttributes.Builder()
                    .setUsage(1)
                    .setContentType(3)
                    .build()
            )
            .setWillPauseWhenDucked(true)
            .build()

    /** Gives up audio focus and releases the preload manager and the player. */
    fun release() {
        audioManager.abandonAudioFocusRequest(audioFocusRequest)
        preloadManager.release()
        player.release()
    }

    override fun onAudioFocusChange(focusChange: Int) {
        // Only pauses and never resumes. Any other change leaves playback as it is.
        when (focusChange) {
            -1, -2, -3, 2, 3 -> player.pause()
            else -> {}
        }
    }
}
