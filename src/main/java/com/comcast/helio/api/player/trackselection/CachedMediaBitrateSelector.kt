package com.comcast.helio.api.player.trackselection

import com.google.android.exoplayer2.Format
import com.google.android.exoplayer2.source.TrackGroup

/** Chooses among the bitrates of cached media: which to cache and which to play. */
interface CachedMediaBitrateSelector {
    /** Returns the index in bitrates of the one to use. */
    fun selectCachedBitrate(bitrates: List<Int>): Int

    fun selectPlaybackFormat(trackGroup: TrackGroup): Format
}
