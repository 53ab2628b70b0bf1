package audio

import android.media.AudioTrack
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadows.ShadowAudioTrack
import java.nio.ByteBuffer

/**
 * The audio output as a device's: a track takes no more than its half-second buffer holds and plays what it holds in
 * real time while it plays. Robolectric's own takes every write at once and counts it played, so a player there writes
 * all it has loaded, and its position may jump to the end of that: a station then ends or buffers at once.
 */
@Implements(AudioTrack::class)
class DeviceAudioTrack : ShadowAudioTrack() {
    @RealObject
    private lateinit var track: AudioTrack
    private var written = 0L
    private var played = 0L
    private var at = System.nanoTime()

    /** Counts the frames played since the last look, while the track plays. */
    private fun advance() {
        val now = System.nanoTime()
        if (track.playState == AudioTrack.PLAYSTATE_PLAYING) {
            played = minOf(written, played + (now - at) * track.sampleRate / 1_000_000_000)
        }
        at = now
    }

    /** Takes what of [size] bytes the buffer has room for, through Robolectric's [write]. */
    private fun take(size: Int, write: (Int) -> Int): Int {
        advance()
        val frameSize = track.format.frameSizeInBytes
        val room = (track.sampleRate / 2 - (written - played)).toInt() * frameSize
        if (room <= 0) return 0
        val taken = write(minOf(size, room))
        if (taken > 0) written += taken / frameSize
        return taken
    }

    @Implementation(minSdk = 29)
    override fun native_write_native_bytes(audioData: ByteBuffer, positionInBytes: Int, sizeInBytes: Int, format: Int, blocking: Boolean) =
        take(sizeInBytes) { super.native_write_native_bytes(audioData, positionInBytes, it, format, blocking) }

    @Implementation
    override fun native_write_byte(audioData: ByteArray, offsetInBytes: Int, sizeInBytes: Int, format: Int, isBlocking: Boolean) =
        take(sizeInBytes) { super.native_write_byte(audioData, offsetInBytes, it, format, isBlocking) }

    @Implementation
    override fun getPlaybackHeadPosition(): Int {
        advance()
        return played.toInt()
    }

    @Implementation
    override fun flush() {
        super.flush()
        written = 0
        played = 0
    }
}
