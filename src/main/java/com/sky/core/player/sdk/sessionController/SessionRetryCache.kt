/*
 * Stores the chosen audio track id, subtitle track, volume and mute flag, and reapplies them to a
 * SessionController later. Each apply method posts its work through
 * ThreadScope.postInMainThreadIfNeeded, so the SessionController calls run on the main thread.
 * applyTracks looks at the track lists it is given and only changes selections that differ from
 * the cache. applyVolume pushes whichever values are set.
 */
package com.sky.core.player.sdk.sessionController

import com.sky.core.player.sdk.common.AudioTrackMetaData
import com.sky.core.player.sdk.common.TextTrackMetaData
import com.sky.core.player.sdk.cvLogger.CvLog
import com.sky.core.player.sdk.util.ThreadScope

internal data class SessionRetryCache(
  var selectedAudio: Int? = null,
  var selectedSubtitle: TextTrackMetaData? = null,
  var selectedVolume: Float? = null,
  var muteOn: Boolean? = null,
  var currentCdn: String? = null
) {
  fun applyTracks(threadScope: ThreadScope, audioTracks: List<AudioTrackMetaData>, subtitleTracks: List<TextTrackMetaData>, sessionController: SessionController) {
    threadScope.postInMainThreadIfNeeded {
      if (audioTracks.isNotEmpty()) {
        // If no audio track is marked selected, currentAudio is null, so any cached id differs
        // from it and is reapplied.
        val currentAudio = audioTracks.firstOrNull { it.isSelected }?.id
        // only restore when the cached track differs from the one currently selected
        selectedAudio?.takeIf { it != currentAudio }?.let {
          CvLog.d(TAG) { "Restore audio track after retry. Id: $it" }
          sessionController.selectAudio(it)
        }
      }

      if (subtitleTracks.isNotEmpty()) {
        val currentSubtitle = subtitleTracks.firstOrNull { it.isSelected }
        // This return leaves the whole posted block, which is fine only because subtitles are the
        // last step in it.
        val cachedSubtitle = selectedSubtitle ?: return@postInMainThreadIfNeeded
        // Tracks are compared by language only, so a selected track in the same language but a
        // different format counts as already restored.
        if (cachedSubtitle.language == currentSubtitle?.language) return@postInMainThreadIfNeeded

        // An exact format and language match wins, then any track in that language. For example, a
        // cached English track in one format can fall back to an English track in another format.
        // If no track has that language, nothing is selected.
        val selectedTrack =
          subtitleTracks.firstOrNull { it.format == cachedSubtitle.format && it.language == cachedSubtitle.language }
            ?: subtitleTracks.firstOrNull { it.language == cachedSubtitle.language }
            ?: return@postInMainThreadIfNeeded

        CvLog.d(TAG) { "Restore text track after retry. Id: $selectedTrack" }
        sessionController.selectSubtitle(selectedTrack.id)
      }
    }
  }

  fun applyVolume(threadScope: ThreadScope, sessionController: SessionController) {
    threadScope.postInMainThreadIfNeeded {
      CvLog.d(TAG) { "Restore volume after retry. Volume: $selectedVolume, mute: $muteOn" }
      // Null fields are skipped, so the player keeps its current volume or mute state for them.
      selectedVolume?.also {
        sessionController.setVolume(it)
      }
      muteOn?.also {
        sessionController.mute(it)
      }
    }
  }

  private companion object {
    private val TAG = SessionRetryCache::class.java.simpleName
  }
}
