package com.comcast.helio.track

import com.google.android.exoplayer2.source.TrackGroup

/** Where a track sits in the player: its type (C.TRACK_TYPE_*), its group and its index in the group. */
data class ExoTrackData(val trackType: Int, val trackGroup: TrackGroup, val trackIndex: Int)

/** A track backed by an ExoPlayer track. */
interface ExoTrack {
    val exoTrackData: ExoTrackData
}
