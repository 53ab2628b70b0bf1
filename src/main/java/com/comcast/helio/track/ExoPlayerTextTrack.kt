/*
 * Wraps a Format and the track's place in the player. The id comes from the track data's hash.
 * mimeType and language fall back to an empty string when the format has none. equals and hashCode
 * both use the format and the track data.
 */
package com.comcast.helio.track

import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.Format

/** ExoPlayer based implementation of Helio [TextTrack]. */
class ExoPlayerTextTrack(
    private val trackFormat: Format,
    override val exoTrackData: ExoTrackData,
) : TextTrack, ExoTrack {
    /**
     * Equal track data gives an equal id, whatever the format.
     */
    override val id: String = exoTrackData.hashCode().toString()
    override val mimeType: String = trackFormat.sampleMimeType.orEmpty()
    override val language: String = trackFormat.language.orEmpty()
    /**
     * Forced when the SELECTION_FLAG_FORCED bit is set, whatever the other flags are.
     */
    override val forced: Boolean = trackFormat.selectionFlags and C.SELECTION_FLAG_FORCED != 0

    /**
     * Uses the same two fields as hashCode, keeping equals and hashCode consistent.
     */
    override fun equals(other: Any?): Boolean =
        other is ExoPlayerTextTrack && trackFormat == other.trackFormat && exoTrackData == other.exoTrackData

    override fun hashCode(): Int = 31 * trackFormat.hashCode() + exoTrackData.hashCode()

    override fun toString(): String = "ExoPlayerTextTrack(trackFormat=$trackFormat, exoTrackData=$exoTrackData)"
}
