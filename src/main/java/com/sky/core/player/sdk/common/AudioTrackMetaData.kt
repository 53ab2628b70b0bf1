/*
 * Holds descriptive data for one audio track and converts it to the common addon track type.
 * Equality, hashing and toString are written by hand and cover all nine constructor fields,
 * including the private channelCount.
 */
package com.sky.core.player.sdk.common

import com.sky.core.player.addon.common.data.track.CommonAudioTrackMetadata
import java.util.EnumSet

class AudioTrackMetaData(
        val id: Int,
        val name: String,
        val language: String,
        val bitrate: Int,
        val isSelected: Boolean = false,
        val audioChannelType: AudioChannelType = AudioChannelType.UNKNOWN,
        val mediaCharacteristics: EnumSet<MediaCharacteristic>,
        val codec: String? = null,
        private val channelCount: Int? = null,
) {

    /**
     * Any field added to the constructor must be added to both equals and hashCode to keep them
     * consistent.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AudioTrackMetaData) return false

        if (id != other.id) return false
        if (name != other.name) return false
        if (language != other.language) return false
        if (bitrate != other.bitrate) return false
        if (isSelected != other.isSelected) return false
        if (audioChannelType != other.audioChannelType) return false
        // EnumSet equality compares members, so two distinct sets holding the same characteristics
        // are equal.
        if (mediaCharacteristics != other.mediaCharacteristics) return false
        if (codec != other.codec) return false
        if (channelCount != other.channelCount) return false

        return true
    }

    override fun hashCode(): Int {
        var result = id
        result = 31 * result + name.hashCode()
        result = 31 * result + language.hashCode()
        result = 31 * result + bitrate
        result = 31 * result + (if (isSelected) 1 else 0)
        result = 31 * result + audioChannelType.hashCode()
        result = 31 * result + mediaCharacteristics.hashCode()
        result = 31 * result + (codec?.hashCode() ?: 0)
        // A null channelCount hashes as 0, the same as a count of 0; equals still tells them
        // apart.
        result = 31 * result + (channelCount ?: 0)
        return result
    }

    override fun toString(): String =
            "AudioTrackMetaData(id=$id, name=$name, language=$language, bitrate=$bitrate, isSelected=$isSelected, " +
                    "audioChannelType=$audioChannelType, mediaCharacteristics=$mediaCharacteristics, codec=$codec, " +
                    "channelCount=$channelCount)"

    /**
     * The common form keeps only id, name, language, channel format and characteristic names;
     * bitrate, selection, codec and channel count are dropped.
     */
    internal fun toCommon(): CommonAudioTrackMetadata = CommonAudioTrackMetadata(
            id = id,
            name = name,
            language = language,
            format = audioChannelType.toCommon(),
            characteristics = mediaCharacteristics.map { it.name }.toSet()
    )
}
