/*
 * Holds the tracks available for each type and one selected track per type, all in concurrent maps
 * so calls may come from different threads. Tracks are stored by id in the map for their interface
 * and read back as list snapshots. Clearing empties the available tracks and the selections
 * together.
 */
package com.comcast.helio.track

import android.util.Log
import java.util.concurrent.ConcurrentHashMap

/**
 * Container for various track-related objects: track collections and currently selected tracks.
 *
 * Thread-safe container.
 */
internal class TrackInfoContainer {

  // Singleton entries for currently selected track of its type.
  private val currentTracks: MutableMap<TrackType, Track> = ConcurrentHashMap()
  private val videoTracks: MutableMap<String, Track> = ConcurrentHashMap()
  private val textTracks: MutableMap<String, Track> = ConcurrentHashMap()
  private val audioTracks: MutableMap<String, Track> = ConcurrentHashMap()

  fun addAvailableTrack(track: Track) {
    // The type checks run in order, so a track implementing several interfaces lands only in the
    // first matching map. An unrecognized track is logged and dropped.
    val backingMap: MutableMap<String, Track>? = when (track) {
      is VideoTrack -> videoTracks
      is TextTrack -> textTracks
      is AudioTrack -> audioTracks
      else -> {
        Log.d(TAG, "Unrecognized track type $track")
        null
      }
    }
    backingMap?.set(track.id, track)
  }

  fun clearAvailableTracks() {
    currentTracks.clear()
    videoTracks.clear()
    textTracks.clear()
    audioTracks.clear()
  }

  fun getAvailableAudioTracks(): List<Track> = audioTracks.values.toList()

  fun getAvailableTextTracks(): List<Track> = textTracks.values.toList()

  fun getAvailableVideoTracks(): List<Track> = videoTracks.values.toList()

  fun getCurrentTrackByType(type: TrackType): Track? {
    return currentTracks[type]
  }

  /**
   * Passing null removes the selection for that type, because ConcurrentHashMap rejects null
   * values.
   */
  fun updateCurrentTrack(trackType: TrackType, track: Track?) {
    if (track != null) {
      currentTracks[trackType] = track
    } else {
      currentTracks.remove(trackType)
    }
  }

  companion object {
    private val TAG = TrackInfoContainer::class.java.simpleName
  }
}
