/*
 * Converts the text and audio tracks reported by a HelioVideoEngine's track provider into the
 * SDK's TextTrackMetaData and AudioTrackMetaData lists. Each entry's id is the track's index in
 * the provider's available-track list. Its name is a label cut from the track id. Its selected
 * flag comes from comparing ids with the provider's current track. Text tracks can be dropped by
 * language prefix or by preferred format, while every audio track is kept. Each audio track gets a
 * channel type from its channel count, raised to an Atmos type when the MIME type and Capabilities
 * allow it. A null player, or a null provider or track list, yields an empty list.
 */
package com.sky.core.player.sdk.playerEngine.playerBase

import com.comcast.helio.api.HelioVideoEngine
import com.comcast.helio.track.AudioTrack
import com.comcast.helio.track.TextTrack
import com.sky.core.player.sdk.common.AudioChannelType
import com.sky.core.player.sdk.common.AudioTrackMetaData
import com.sky.core.player.sdk.common.TextTrackFormat
import com.sky.core.player.sdk.common.TextTrackFormatType
import com.sky.core.player.sdk.common.TextTrackMetaData
import com.sky.core.player.sdk.common.toMediaCharacteristics
import com.sky.core.player.sdk.util.Capabilities

internal object PlayerEngineTrackUtils {

    fun getExoTextTrackMetaData(
        player: HelioVideoEngine?,
        preferredFormat: TextTrackFormatType?
    ): List<TextTrackMetaData> {
        return buildList {
            player
                ?.trackProvider
                ?.availableTextTracks
                ?.forEachIndexed { groupIndex, track ->
                    val mapMimetype = mapTrackMimetype(track.mimeType)
                    // A text track is dropped when its language starts with "qpc" in any case, or
                    // when a preferred format is given and the mapped format fails isType for it.
                    // With preferredFormat null, only the language test applies.
                    val isValid =
                        !(track.language.startsWith("qpc", ignoreCase = true) || (preferredFormat != null && !mapMimetype.isType(
                            preferredFormat
                        )))
                    if (isValid) {
                        // The id is the index in the full list before filtering, so kept ids can
                        // have gaps: if tracks 0, 1 and 2 exist and track 1 is dropped, the ids
                        // are 0 and 2.
                        add(
                            TextTrackMetaData(
                                id = groupIndex,
                                name = sanitizeTrackLabel(track.id),
                                language = track.language,
                                isSelected = isSubtitleSelected(player, track),
                                format = mapMimetype,
                                forced = track.forced,
                            )
                        )
                    }
                }
        }
    }

    fun getExoAudioTrackMetaData(
        player: HelioVideoEngine?,
        capabilities: Capabilities
    ): List<AudioTrackMetaData> {
        return buildList {
            player
                ?.trackProvider
                ?.availableAudioTracks
                ?.forEachIndexed { groupIndex, track ->
                    val audioChannelType =
                        getAudioChannelType(track.channelCount, track, capabilities)
                    // Queries the provider's current audio track again for each track in the list.
                    val isSelected = isAudioSelected(player, track)
                    // The name is the sanitized id plus the channel caption, and channelCount is
                    // passed as null when the count is zero or negative.
                    add(
                        AudioTrackMetaData(
                            groupIndex,
                            sanitiseExoAudioTrackLabel(track, audioChannelType),
                            track.language,
                            track.bitrate,
                            isSelected,
                            audioChannelType,
                            track.roleFlags.toMediaCharacteristics(),
                            codec = track.codec,
                            channelCount = track.channelCount.takeIf { count -> count > 0 }
                        )
                    )
                }
        }
    }

    private fun sanitiseExoAudioTrackLabel(
        track: AudioTrack,
        type: AudioChannelType,
    ): String {
        val trackLabel = sanitizeTrackLabel(track.id)
        // Adds a space and the caption unless the type is UNKNOWN. For example, id "en:Main" with
        // STEREO gives "Main", a space, then STEREO's caption.
        val channelDesc = type
            .takeIf { it != AudioChannelType.UNKNOWN }
            ?.let { " " + it.caption }
            ?: ""
        return "$trackLabel$channelDesc"
    }

    private fun sanitizeTrackLabel(rawLabel: String): String {
        // Keeps only the part between the first and second colon, so "a:b:c" gives "b"; a label
        // with no colon is returned whole.
        return if (rawLabel.contains(":")) {
            rawLabel.split(":")[1]
        } else {
            rawLabel
        }
    }

    private fun getAudioChannelType(
        channelCount: Int,
        track: AudioTrack,
        capabilities: Capabilities,
    ): AudioChannelType {
        // Counts 3 to 5 map to the plain Atmos/Surround pair, 6 and 7 to the 5.1 pair, and 8 to
        // the 7.1 pair. Each pair picks Atmos only when isDolbyAtmosTrackSupported is true. Counts
        // of 0, below 0 or above 8 give UNKNOWN.
        return when (channelCount) {
            1 -> AudioChannelType.MONO
            2 -> AudioChannelType.STEREO
            3, 4, 5 ->
                if (isDolbyAtmosTrackSupported(track, capabilities))
                    AudioChannelType.ATMOS
                else AudioChannelType.SURROUND

            in 6..7 ->
                if (isDolbyAtmosTrackSupported(track, capabilities))
                    AudioChannelType.ATMOS_5_1
                else AudioChannelType.SURROUND_5_1

            8 ->
                if (isDolbyAtmosTrackSupported(track, capabilities))
                    AudioChannelType.ATMOS_7_1
                else AudioChannelType.SURROUND_7_1

            else -> AudioChannelType.UNKNOWN
        }
    }

    private fun isAudioSelected(
        player: HelioVideoEngine?,
        audioTrack: AudioTrack,
    ): Boolean {
        val currentTrack = player
            ?.trackProvider
            ?.getCurrentAudioTrack()
        // If the player, provider or current track is null, the id is compared with null, so the
        // result is false.
        return audioTrack.id == currentTrack?.id
    }

    private fun isDolbyAtmosTrackSupported(
        audioTrack: AudioTrack,
        capabilities: Capabilities
    ): Boolean {
        // Atmos needs both an E-AC-3 JOC or AC-4 MIME type and the capability check; any other
        // codec falls back to the Surround types.
        return (audioTrack.mimeType == "audio/eac3-joc" ||
                audioTrack.mimeType == "audio/ac4") &&
                capabilities.isDolbyAtmosCapableAndAllowed()
    }

    private fun isSubtitleSelected(
        player: HelioVideoEngine?,
        track: TextTrack
    ): Boolean {
        val currentTrack = player
            ?.trackProvider
            ?.getCurrentTextTrack()
        // Uses the same id comparison as isAudioSelected, so no current text track means no
        // subtitle is marked selected.
        return track.id == currentTrack?.id
    }

    /**
     * Maps the MIME type reported by ExoPlayer for a text track to a [TextTrackFormat].
     */
    private fun mapTrackMimetype(mimeType: String): TextTrackFormat {
        // Matching is exact and case-sensitive; any other MIME type maps to UNKNOWN.
        return when (mimeType) {
            "text/vtt" -> TextTrackFormat.WebVTT
            "application/cea-608" -> TextTrackFormat.CEA_608
            "application/cea-708" -> TextTrackFormat.CEA_708
            else -> {
                TextTrackFormat.UNKNOWN
            }
        }
    }
}
