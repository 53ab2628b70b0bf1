/*
 * Chooses which tracks to download. Unsupported formats are dropped, all subtitles and the widest
 * image track are kept, and the quality cap decides audio and video. Under a bitrate cap it keeps
 * one audio track per language and fits video into what the cap leaves after audio. Otherwise it
 * keeps every audio track and the highest-bitrate video.
 */
package com.sky.core.player.sdk.common.downloads

import com.sky.core.player.sdk.common.Completable
import com.sky.core.player.sdk.core.CoreSDK
import com.sky.core.player.sdk.trackselection.VideoQualityCap
import com.sky.core.player.sdk.util.Capabilities

internal class BitrateTrackSelector(
    private val videoQualityCap: VideoQualityCap = VideoQualityCap.None
) : DownloadTrackSelector {

    /**
     * Resolved on first use, which only happens in the bitrate-cap branch.
     */
    private val capabilities: Capabilities by lazy { CoreSDK.get().getPlayerCapabilities() }

    override fun onTrackSelectionRequested(tracks: Set<Track>, selection: Completable<Set<Track>, Throwable>) {
        // Grouping keys are exact runtime classes, so only tracks of these four classes can be
        // selected below.
        val allRemaining = tracks.filter { it.isFormatSupported }.groupBy { it::class }
        val audioTracks =
            allRemaining[AudioTrack::class] as? List<AudioTrack> ?: listOf()
        val imageTracks =
            allRemaining[ImageTrack::class] as? List<ImageTrack> ?: listOf()
        val subtitleTracks =
            allRemaining[SubtitleTrack::class] as? List<SubtitleTrack>
                ?: listOf()
        val videoTracks: Collection<VideoTrack> =
            allRemaining[VideoTrack::class] as? List<VideoTrack> ?: setOf()
        val selectedTracks = mutableSetOf<Track>()
        selectedTracks.addAll(subtitleTracks)
        imageTracks.maxByOrNull { t -> t.width }?.let { selectedTracks.add(it) }
        when (videoQualityCap) {
            is VideoQualityCap.None, is VideoQualityCap.MaxResolutionCap, is VideoQualityCap.DrmCapabilityVideoQualityCap -> {
                selectedTracks.addAll(audioTracks)
                videoTracks.maxByOrNull { t -> t.bitrate }?.let { selectedTracks.add(it) }
            }

            is VideoQualityCap.MaxBitrateCap -> {
                val eac3Available = capabilities.isEac3CapableAndAllowed()
                val audioTracksByLang = audioTracks.groupBy { it.lang ?: "" }
                val selectedAudioTracks =
                    audioTracksByLang.mapValues { (_, alternativeAudioTracks) ->
                        val eac3AudioTracks =
                            alternativeAudioTracks.filter { it.mimeType?.contains("eac3", true) ?: false }
                        val ac3AudioTracks =
                            alternativeAudioTracks.filter { it.mimeType?.contains("eac3", true) != true }
                        if (eac3Available && eac3AudioTracks.isNotEmpty()) {
                            // Prefer E-AC3 tracks when the device supports and allows them
                            eac3AudioTracks.maxByOrNull { it.bitrate }
                        } else {
                            // Tracks with no MIME type land here. The result is null when a group
                            // holds only E-AC3 tracks and E-AC3 is not usable, and such groups are
                            // skipped when adding.
                            ac3AudioTracks.maxByOrNull { it.bitrate }
                        }
                    }

                selectedTracks.addAll(
                    selectedAudioTracks.values.filterNotNull()
                )
                val firstTrack = selectedAudioTracks.values.firstOrNull()
                // Only the first language group's chosen track is subtracted from the cap. If that
                // is null, the whole cap is left for video.
                val audioTrackBitrate = firstTrack?.bitrate ?: 0
                // For example, a cap of 3000000 with 128000 audio leaves 2872000, so a 2500000
                // video is chosen over a 3000000 one.
                val videoLimitBps = videoQualityCap.maxVariantBps - audioTrackBitrate
                val videoTrack = videoTracks
                    .filter { v -> v.bitrate <= videoLimitBps }
                    .maxByOrNull { t -> t.bitrate }
                    ?: videoTracks.minByOrNull { t -> t.bitrate }
                if (videoTrack != null) selectedTracks.add(videoTrack)
            }
        }
        selection.onComplete(selectedTracks)
    }

    private companion object
}
