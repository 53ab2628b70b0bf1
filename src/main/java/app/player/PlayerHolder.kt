/*
 * Holds the mutable state of one player slot: the player, the content it is showing, and
 * StateFlows that observers collect for mute, playing, playback state, position, duration and ad
 * visibility. Activity and container are kept as weak references, so the holder does not keep them
 * from being garbage-collected. copyPlaybackState builds a new holder that shares this one's flow
 * instances and progress job but has no player, views or content IDs.
 */
package app.player

import android.app.Activity
import android.view.ViewGroup
import com.vl.talrebex.playersdk.views.VLPlayer
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import java.lang.ref.WeakReference

data class PlayerHolder(
    var player: VLPlayer?,
    var currentAuthToken: String?,
    var currentVideoId: String?,
    var currentStreamingUrl: String?,
    val muteState: MutableStateFlow<Boolean>,
    val playingState: MutableStateFlow<Boolean>,
    val playbackState: MutableStateFlow<PlaybackState>,
    val positionMs: MutableStateFlow<Long>,
    val durationMs: MutableStateFlow<Long>,
    val adVisibilityState: MutableStateFlow<Boolean>,
    var progressJob: Job?,
    var pausedBySystem: Boolean,
    var hostActivityRef: WeakReference<Activity>? = null,
    var lastContainerRef: WeakReference<ViewGroup>? = null,
    val isTransitioning: Boolean = false,
    var wasPausedInFullscreen: Boolean = false,
){
    /**
     * Replaces the generated toString, printing every property in a fixed order under the name
     * Holder.
     */
    override fun toString(): String =
        "Holder(player=$player, hostActivityRef=$hostActivityRef, lastContainerRef=$lastContainerRef, " +
            "currentAuthToken=$currentAuthToken, currentVideoId=$currentVideoId, " +
            "currentStreamingUrl=$currentStreamingUrl, isTransitioning=$isTransitioning, " +
            "wasPausedInFullscreen=$wasPausedInFullscreen, muteState=$muteState, playingState=$playingState, " +
            "playbackState=$playbackState, positionMs=$positionMs, durationMs=$durationMs, " +
            "adVisibilityState=$adVisibilityState, progressJob=$progressJob, pausedBySystem=$pausedBySystem)"

    companion object{
        /**
         * The flows and progressJob are shared, not copied, so values written through either
         * holder reach the same collectors, and cancelling the job through one cancels it for
         * both. isTransitioning and wasPausedInFullscreen fall back to their false defaults.
         */
        fun PlayerHolder.copyPlaybackState(): PlayerHolder {
            return PlayerHolder(
                player = null,
                hostActivityRef = null,
                lastContainerRef = null,
                currentAuthToken = null,
                currentVideoId = null,
                currentStreamingUrl = null,
                muteState = this.muteState,
                playingState = this.playingState,
                playbackState = this.playbackState,
                positionMs = this.positionMs,
                durationMs = this.durationMs,
                adVisibilityState = this.adVisibilityState,
                progressJob = this.progressJob,
                pausedBySystem = this.pausedBySystem
                )
        }
    }
}
