/*
 * Walks every period, renderer, track group and track that a DownloadHelper exposes, and turns
 * each ExoPlayer Format into a common Track model tagged with a RendererKey holding those four
 * indices. Support for video formats is decided by an injectable resolver. By default the resolver
 * checks decoder capabilities, and it asks for secure decoders when the DRM key system uses
 * hardware-backed key decoding. When software-backed key decoding is forced, video tracks above
 * the HD bitrate are left out. generateMediaTrackMap later reads the RendererKeys back from chosen
 * tracks, so every track passed to it must carry a RendererKey in info, as
 * tracksFromDownloadHelper sets.
 */
package com.sky.core.player.sdk.downloads

import android.media.MediaDrm
import com.comcast.helio.drm.KeySystem
import com.comcast.helio.drm.MediaDrmWrapper
import com.comcast.helio.drm.isHardwareBackedDrmKeyDecoding
import com.google.android.exoplayer2.Format
import com.google.android.exoplayer2.mediacodec.MediaCodecUtil
import com.google.android.exoplayer2.offline.DownloadHelper
import com.google.android.exoplayer2.source.TrackGroupArray
import com.google.android.exoplayer2.util.MimeTypes
import com.sky.core.player.sdk.common.downloads.AudioTrack
import com.sky.core.player.sdk.common.downloads.ImageTrack
import com.sky.core.player.sdk.common.downloads.SubtitleTrack
import com.sky.core.player.sdk.common.downloads.Track
import com.sky.core.player.sdk.common.downloads.TrackType
import com.sky.core.player.sdk.common.downloads.VideoTrack
import com.sky.core.player.sdk.cvLogger.CvLog
import com.sky.core.player.sdk.data.DrmType
import com.sky.core.player.sdk.util.CommonBitrates

/**
 * The resolver defaults to the companion's isFormatSupported and can be replaced by any function
 * of the same shape; it is called once for every track found, including tracks that are later
 * filtered out.
 */
internal class DownloadUtil(
    private val isFormatSupportedResolver: (format: Format, DrmType, mediaDrm: MediaDrm) -> Boolean = { format, drmType, mediaDrm ->
        isFormatSupported(
            format, drmType, mediaDrm
        )
    }
) {

    private val tag = "DownloadUtil"

    private fun maybeLogUnmappedTrackGroupWarning(
        periodIndex: Int, unmapped: TrackGroupArray
    ) {
        // An empty array logs nothing; otherwise only the first format of the first unmapped group
        // is shown as a sample, or null when that group holds no formats.
        if (unmapped.isEmpty) return
        val exampleUnmappedFormat: Format? =
            unmapped[0].run { if (length > 0) getFormat(0) else null }
        CvLog.w(tag) {
            "Track groups (${unmapped.length}) found not mapped to a renderer for period $periodIndex. " + "These will not be able to be downloaded!" + "\nFormat from unmappedTrackGroups[0].trackGroup[0]: $exampleUnmappedFormat"
        }
    }

    //
    //  Exo Format to Common Model
    //
    internal fun createTrack(
        format: Format, periodIndex: Int?, isFormatSupported: Boolean
    ): Track? {

        // Every branch uses format.id!!, so a format that maps to a type but has no id throws; the
        // label falls back to the id. Only VideoTrack keeps isFormatSupported, and audio counts as
        // stereo only at exactly 2 channels, so a 6-channel format gives false.
        return when (fromExoPlayerFormatToTrackType(format)) {
            TrackType.VIDEO -> {
                VideoTrack(
                    id = format.id!!,
                    label = format.label ?: format.id!!,
                    isFormatSupported = isFormatSupported,
                    bitrate = format.bitrate,
                    frameRate = format.frameRate,
                    width = format.width,
                    height = format.height,
                    periodIndex = periodIndex
                )
            }

            TrackType.AUDIO -> {
                AudioTrack(
                    id = format.id!!,
                    label = format.label ?: format.id!!,
                    bitrate = format.bitrate,
                    stereo = format.channelCount == 2,
                    lang = format.language,
                    codec = format.sampleMimeType,
                    periodIndex = periodIndex
                )
            }

            TrackType.SUBTITLE -> {
                SubtitleTrack(
                    id = format.id!!,
                    label = format.label ?: format.id!!,
                    lang = format.language,
                    periodIndex = periodIndex
                )
            }

            TrackType.IMAGE -> {
                ImageTrack(
                    id = format.id!!,
                    label = format.label ?: format.id!!,
                    bitrate = format.bitrate,
                    width = format.width,
                    height = format.height,
                    periodIndex = periodIndex
                )
            }

            else -> {
                // Exo format cannot be mapped to a Track
                null
            }
        }
    }

    //
    //  Exo Format to Common Model
    //
    internal fun fromExoPlayerFormatToTrackType(format: Format): TrackType? {

        // The sample MIME type wins over the container type; with both null the empty string
        // matches none of the checks and null is returned, e.g. sample null and container
        // "text/vtt" gives SUBTITLE.
        val type = format.sampleMimeType ?: format.containerMimeType ?: ""

        return when {
            MimeTypes.isVideo(type) -> {
                TrackType.VIDEO
            }

            MimeTypes.isAudio(type) -> {
                TrackType.AUDIO
            }

            MimeTypes.isText(type) -> {
                TrackType.SUBTITLE
            }

            MimeTypes.isImage(type) -> {
                TrackType.IMAGE
            }

            else -> {
                // Media format cannot be mapped to Track
                null
            }
        }
    }

    // Each track's info is cast to RendererKey, so a track without one makes this fail with an
    // exception. Keys nest as period, renderer, group and then a list of track indices in set
    // iteration order, e.g. keys (0,1,0,2) and (0,1,0,3) give {0:{1:{0:[2,3]}}}; two tracks with
    // equal keys add the index twice.
    internal fun generateMediaTrackMap(tracks: Set<Track>): Map<Int, Map<Int, Map<Int, List<Int>>>> {
        // Scoping function to convert parsed models to persisted version
        return tracks.map { it.info as RendererKey }.fold(
            initial = mutableMapOf(),
            operation = { mediaTrackMap: MutableMap<Int, MutableMap<Int, MutableMap<Int, MutableList<Int>>>>, rendererKey: RendererKey ->

                mediaTrackMap[rendererKey.periodIndex] =
                    mediaTrackMap[rendererKey.periodIndex] ?: mutableMapOf()
                mediaTrackMap[rendererKey.periodIndex]!![rendererKey.rendererIndex] =
                    mediaTrackMap[rendererKey.periodIndex]?.get(rendererKey.rendererIndex)
                        ?: mutableMapOf()
                mediaTrackMap[rendererKey.periodIndex]?.get(rendererKey.rendererIndex)!![rendererKey.groupIndex] =
                    mediaTrackMap[rendererKey.periodIndex]?.get(rendererKey.rendererIndex)
                        ?.get(rendererKey.groupIndex) ?: mutableListOf()

                mediaTrackMap[rendererKey.periodIndex]!![rendererKey.rendererIndex]!![rendererKey.groupIndex]!!.add(
                    rendererKey.trackIndex
                )

                mediaTrackMap
            })
    }

    internal fun tracksFromDownloadHelper(
        helper: DownloadHelper,
        drmType: DrmType,
        mediaDrm: MediaDrm,
        isForceSoftwareBackedDrmKeyDecoding: Boolean
    ): Set<Track> {

        // Collects the tracks of all periods into one set; the period index is kept in both the
        // Track and its RendererKey.
        val tracks: MutableSet<Track> = mutableSetOf()

        val periodCount: Int = helper.periodCount

        // Iterate over periods
        for (periodIndex in 0 until periodCount) {

            val mappedTrackInfo = helper.getMappedTrackInfo(periodIndex)

            // Iterate over renderers, which are responsible for different general track types,
            // i.e. Audio renderer, Video Renderer, Text Renderer etc
            for (rendererIndex in 0 until mappedTrackInfo.rendererCount) {

                val groups = mappedTrackInfo.getTrackGroups(rendererIndex)

                // Iterate over different groups, which exist because some tracks cannot exist
                // within the same stream because they are incompatible with some players (this
                // typically occurs with text, audio and video).
                // For example, if Video data is formatted slightly differently in separate adaptation
                // sets, then the video tracks cannot be in the same stream (group) or a player
                // cannot show the video (track).
                for (groupIndex in 0 until groups.length) {

                    val group = groups[groupIndex]

                    // Iterate over tracks, which define media at various qualities etc
                    for (trackIndex in 0 until group.length) {


                        // These four indices are what generateMediaTrackMap later needs to find
                        // this track again inside the helper's track groups.
                        val rendererKey = RendererKey(
                            periodIndex = periodIndex,
                            rendererIndex = rendererIndex,
                            groupIndex = groupIndex,
                            trackIndex = trackIndex
                        )

                        val format = group.getFormat(trackIndex)
                        val isFormatSupported =
                            isFormatSupportedResolver(format, drmType, mediaDrm)
                        // Formats whose MIME type matches none of video, audio, text or image give
                        // null here and are skipped without a log.
                        val track = createTrack(format, periodIndex, isFormatSupported)

                        if (track != null) {
                            track.info = rendererKey
                            // A track is dropped only when the force flag is set and it is a video
                            // track above HD_BITRATE. For example, with the flag set a video at
                            // HD_BITRATE + 1 is left out, a video at exactly HD_BITRATE is kept,
                            // and audio is kept at any bitrate; with the flag clear every mapped
                            // track is kept.
                            if (!isForceSoftwareBackedDrmKeyDecoding || track !is VideoTrack || track.bitrate <= CommonBitrates.HD_BITRATE) {
                                tracks.add(track)
                            }
                        }
                    }
                }
            }

            // The unmapped groups are checked once per period, after all of that period's mapped
            // tracks are handled.
            val unmappedGroups = mappedTrackInfo.unmappedTrackGroups
            maybeLogUnmappedTrackGroupWarning(
                periodIndex, unmappedGroups
            )
        }

        return tracks
    }

    private companion object {
        // Non-video formats are always treated as supported
        fun isFormatSupported(format: Format, drmType: DrmType, mediaDrm: MediaDrm): Boolean {
            // This uses the same MIME precedence as fromExoPlayerFormatToTrackType; non-video
            // formats return true before any DRM or decoder query is made.
            val type = format.sampleMimeType ?: format.containerMimeType ?: ""
            if (!MimeTypes.isVideo(type)) return true

            val requireSecure = requireSecureDecoder(drmType, mediaDrm)
            // The last argument asks for no tunneling decoder; a decoder query exception is not
            // caught here and reaches the caller of tracksFromDownloadHelper.
            val decoders = MediaCodecUtil.getDecoderInfos(type, requireSecure, false)

            // Supported if any decoder accepts the width, height and frame rate together (the size
            // alone when the frame rate is unknown); no decoders, or null capabilities, means
            // unsupported.
            return decoders.any { decoderInfo ->
                decoderInfo.capabilities
                    ?.videoCapabilities
                    ?.let { caps ->
                        if (format.frameRate == Format.NO_VALUE.toFloat()) {
                            // Format.NO_VALUE marks an unknown frame rate, so only the size can be
                            // checked.
                            caps.isSizeSupported(format.width, format.height)
                        } else {
                            caps.areSizeAndRateSupported(format.width, format.height, format.frameRate.toDouble())
                        }
                    } == true
            }
        }

        private fun requireSecureDecoder(drmType: DrmType, mediaDrm: MediaDrm): Boolean {
            // VGC and None map to no key system, so no secure decoder is required for them;
            // because this when is an expression, a new DrmType value has to be given a branch
            // here.
            val keySystem = when (drmType) {
                DrmType.Widevine -> KeySystem.Widevine
                DrmType.PlayReady -> KeySystem.PlayReady
                DrmType.VGC -> null
                DrmType.None -> null
            }

            // The && short-circuits, so MediaDrmWrapper is only built for Widevine or PlayReady.
            return keySystem != null && keySystem.isHardwareBackedDrmKeyDecoding(MediaDrmWrapper(mediaDrm))
        }
    }
}
