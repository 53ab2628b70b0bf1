/*
 * Answers a track-selection request for prefetch downloads. onTrackSelectionRequested logs the
 * offered tracks, groups them by period index, lets selectTracks pick tracks for each period, logs
 * the union and passes it to the selection's onComplete. In each period, every audio, subtitle and
 * image track is kept, along with at most one video track, chosen by index from the bitrate
 * selector's answer.
 */
package com.sky.core.player.sdk.prefetch

import com.comcast.helio.api.player.trackselection.CachedMediaBitrateSelector
import com.sky.core.player.sdk.common.Completable
import com.sky.core.player.sdk.common.downloads.AudioTrack
import com.sky.core.player.sdk.common.downloads.DownloadTrackSelector
import com.sky.core.player.sdk.common.downloads.ImageTrack
import com.sky.core.player.sdk.common.downloads.SubtitleTrack
import com.sky.core.player.sdk.common.downloads.Track
import com.sky.core.player.sdk.common.downloads.VideoTrack
import com.sky.core.player.sdk.cvLogger.CvLog

/**
 * Chooses tracks to download
 * Current selection rules, per period:
 * Selects all audio, subtitle & image tracks
 * Selects the video track picked by the bitrate selector
 */
internal class PrefetchTrackSelector(
    private val bitrateSelector: CachedMediaBitrateSelector
) : DownloadTrackSelector {

    private fun selectTracks(tracks: Iterable<Track>): Set<Track> {
        return buildSet<Track> {
            addAll(tracks.filterIsInstance<AudioTrack>())
            addAll(tracks.filterIsInstance<SubtitleTrack>())
            addAll(tracks.filterIsInstance<ImageTrack>())

            val videoTracks = tracks.filterIsInstance<VideoTrack>()
                .ifEmpty { null }
            videoTracks?.let {
                val videoBitrates = it.map(VideoTrack::bitrate)
                // The selector's result indexes this period's video list in the same order as the
                // bitrates passed in; for example, bitrates [800, 1500, 3000] and a result of 2
                // pick the 3000 track.
                it[bitrateSelector.selectCachedBitrate(videoBitrates)]
            }
                ?.let(::add)
        }
    }

    override fun onTrackSelectionRequested(
        tracks: Set<Track>,
        selection: Completable<Set<Track>, Throwable>,
    ) {
        tracks.forEachIndexed { i, track ->
            CvLog.v("PrefetchTrackSelector") { "selectable track: ${i + 1}) $track (info = ${track.info})" }
        }

        tracks
            .groupBy(Track::periodIndex)
            .flatMapTo(mutableSetOf()) { (_, tracksForPeriod) -> selectTracks(tracksForPeriod) }
            .toSet()
            .also {
                it.forEachIndexed { i, track ->
                    CvLog.v("PrefetchTrackSelector") { "selected track: ${i + 1}) $track (info = ${track.info})" }
                }
            }
            .let(selection.onComplete)
    }

    private companion object
}
