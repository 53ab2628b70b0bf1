package com.sky.core.player.sdk.common

import androidx.annotation.VisibleForTesting

/**
 * Picks one audio track per language and media characteristics, preferring the richest channel
 * layout (Atmos over surround over stereo over mono) and, for equal layouts, DD+ over AAC.
 * An example of this logic is below:
 *
 *  Example Input:
 *  [
 *      EN-STEREO-ec-3,
 *      FR-STEREO-ec-3,
 *      EN-ATMOS-ec-3,
 *      EN-SURROUND-ec-3,
 *      EN-MONO-mp4a.40.5,
 *      FR-SURROUND-mp4a.40.5,
 *      FR-STEREO-mp4a.40.5
 *  ]
 *
 *  Elements with prefix "EN-" is all for "English" language.
 *  Elements with prefix "FR-" is all for "French" language.
 *
 *  Example Output:
 *  [EN-ATMOS-ec-3, FR-SURROUND-mp4a.40.5]
 */
class HighQualityBiasAudioTrackFilter : AudioTrackFilter {

    companion object {
        private const val EC3_DDP_AUDIO_CODEC= "ec-3"
        private const val MP4A_AAC_LC= "mp4a.40.2"
        private const val MP4A_AAC_HEv1 = "mp4a.40.5"
    }


    /**
     * Returns one track per language and characteristics group, in order of each group's first
     * appearance; empty input gives an empty list.
     */
    override fun filterTracks(tracks: List<AudioTrackMetaData>): List<AudioTrackMetaData> {
        val preferredAudioTracks = mutableSetOf<AudioTrackMetaData>()
        // first group by language and media characteristics
        val groupTracksByLanguage = mutableMapOf<String, MutableList<AudioTrackMetaData>>()
        tracks.forEach {
            // The key concatenates both values, so a null language becomes the text "null". The
            // same language with different characteristics forms separate groups.
            val key = "${it.language}${it.mediaCharacteristics}"
            val audioMetaDataList = groupTracksByLanguage.getOrPut(key) { mutableListOf() }
            audioMetaDataList.add(it)
        }
        // then sort by channel priorities [ATMOS -> SURROUND -> STEREO -> MONO]
        // and codec priorities [ec-3 -> mp4a.40.5 -> mp4a.40.2]
        // we should end up with a list of potentially distinct languages which provides the
        // best track per language.
        groupTracksByLanguage.forEach { (_, values) ->

            val preferredTrack = values.sortedWith { a, b ->

                val result = toAudioChannelPriority(a.audioChannelType).compareTo(toAudioChannelPriority(b.audioChannelType))
                // Ties on channel layout fall back to codec rank. Lower numbers sort first, and
                // first() takes the best track.
                if (result == 0) {
                    toCodecPriority(a.codec).compareTo(toCodecPriority(b.codec))
                } else {
                    result
                }
            }.first()
            preferredAudioTracks.add(preferredTrack)
        }
        return preferredAudioTracks.toList()
    }

    private fun toAudioChannelPriority(type: AudioChannelType): Int {
        return when (type) {
            AudioChannelType.ATMOS_7_1 -> 1
            AudioChannelType.SURROUND_7_1 -> 2
            AudioChannelType.ATMOS_5_1 -> 3
            AudioChannelType.SURROUND_5_1 -> 4
            AudioChannelType.ATMOS -> 5
            AudioChannelType.SURROUND -> 6
            AudioChannelType.STEREO -> 7
            AudioChannelType.MONO -> 8
            // UNKNOWN ranks below every known layout.
            AudioChannelType.UNKNOWN -> Integer.MAX_VALUE
        }
    }

    @VisibleForTesting
    internal fun toCodecPriority(codec: String?): Int {
        return when (codec) {
            // prefer enhanced formats over others, see doc for class.
            EC3_DDP_AUDIO_CODEC -> 1
            MP4A_AAC_HEv1 -> 2
            MP4A_AAC_LC -> 3
            else -> Integer.MAX_VALUE
        }
    }
}
