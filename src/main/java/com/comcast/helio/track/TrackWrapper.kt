/*
 * onTracksChanged rebuilds the shared container from the player's Tracks, and trackProvider reads
 * that same container. The select, clear, disable and preference calls each copy the selector's
 * current parameters, change one setting and replace the parameters. Because of this, each call
 * keeps every earlier setting except the one it changes.
 */
package com.comcast.helio.track

import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.Tracks
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.trackselection.TrackSelectionOverride

/**
 * The tracks of the player and their selection: keeps a [TrackInfoContainer] in step with the
 * player's tracks and turns track choices into track selector parameters.
 */
class TrackWrapper internal constructor(
    private val trackSelector: DefaultTrackSelector,
    private val trackInfoContainer: TrackInfoContainer = TrackInfoContainer(),
) {
    /**
     * Reads the container that onTracksChanged fills, so it reflects the latest refresh.
     */
    val trackProvider: TrackProvider = DefaultTrackProvider(trackInfoContainer)

    /** Refreshes the available and current tracks from the player's tracks. */
    fun onTracksChanged(tracks: Tracks) {
        // Clears first so tracks of earlier media do not stay listed.
        trackInfoContainer.clearAvailableTracks()
        tracks.groups.forEach { group ->
            for (i in 0 until group.length) {
                // i is the index within the group; a group of three audio formats gives trackIndex
                // 0, 1 and 2.
                val data = ExoTrackData(group.type, group.mediaTrackGroup, i)
                val format = group.getTrackFormat(i)
                // Groups of any other type are skipped by continue.
                val (track, type) = when (group.type) {
                    C.TRACK_TYPE_VIDEO -> ExoPlayerVideoTrack(format, data) to TrackType.VIDEO
                    C.TRACK_TYPE_AUDIO -> ExoPlayerAudioTrack(format, data) to TrackType.AUDIO
                    C.TRACK_TYPE_TEXT -> ExoPlayerTextTrack(format, data) to TrackType.TEXT
                    else -> continue
                }
                trackInfoContainer.addAvailableTrack(track)
                if (group.isTrackSelected(i)) trackInfoContainer.updateCurrentTrack(type, track)
            }
        }
    }

    fun selectTrack(track: Track) {
        // Tracks that are not ExoTrack are ignored.
        val data = (track as? ExoTrack)?.exoTrackData ?: return
        // Re-enables the type, in case subtitles were disabled, then sets an override that
        // replaces any other override of that type.
        trackSelector.parameters = trackSelector.buildUponParameters()
            .setTrackTypeDisabled(data.trackType, false)
            .setOverrideForType(TrackSelectionOverride(data.trackGroup, data.trackIndex))
            .build()
    }

    fun clearTrack(track: Track) {
        val data = (track as? ExoTrack)?.exoTrackData ?: return
        // Clears only this group's override; overrides of other groups stay.
        trackSelector.parameters = trackSelector.buildUponParameters().clearOverride(data.trackGroup).build()
    }

    fun disableSubtitles(disabled: Boolean) {
        // Disabling also drops text overrides, so turning subtitles back on falls back to the
        // preferences rather than an earlier pick.
        trackSelector.parameters = trackSelector.buildUponParameters()
            .setTrackTypeDisabled(C.TRACK_TYPE_TEXT, disabled)
            .apply { if (disabled) clearOverridesOfType(C.TRACK_TYPE_TEXT) }
            .build()
    }

    fun setPreferredTextLanguage(language: String?) {
        // A null language also disables text tracks; any language enables them.
        trackSelector.parameters = trackSelector.buildUponParameters()
            .setPreferredTextLanguage(language)
            .setTrackTypeDisabled(C.TRACK_TYPE_TEXT, language == null)
            .build()
    }

    fun setPreferredAudioLanguage(language: String) {
        trackSelector.parameters = trackSelector.buildUponParameters().setPreferredAudioLanguage(language).build()
    }

    fun setMaxAudioChannelCount(numberOfAudioChannels: Int) {
        trackSelector.parameters = trackSelector.buildUponParameters().setMaxAudioChannelCount(numberOfAudioChannels).build()
    }
}
