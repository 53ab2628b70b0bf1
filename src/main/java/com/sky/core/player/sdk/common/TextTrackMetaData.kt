/*
 * Describes one selectable text track, compared by value over all six properties, and converts to
 * the common track metadata type.
 */
package com.sky.core.player.sdk.common

import com.sky.core.player.addon.common.data.track.CommonTextTrackMetadata

class TextTrackMetaData(val id: Int,
                        val name: String,
                        val language: String,
                        val isSelected: Boolean = false,
                        val format: TextTrackFormat = TextTrackFormat.UNKNOWN,
                        val forced: Boolean = false) {
    /**
     * Equality uses every property, so the same track with a different selection state counts as a
     * different value.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TextTrackMetaData) return false

        if (id != other.id) return false
        if (name != other.name) return false
        if (language != other.language) return false
        if (isSelected != other.isSelected) return false
        if (format != other.format) return false
        if (forced != other.forced) return false

        return true
    }

    override fun hashCode(): Int {
        // An Int's hashCode is its value, and each boolean adds 1 or 0. This keeps the hash in
        // step with equals.
        var result = id.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + language.hashCode()
        result = 31 * result + (if (isSelected) 1 else 0)
        result = 31 * result + format.hashCode()
        result = 31 * result + (if (forced) 1 else 0)
        return result
    }

    override fun toString(): String {
        return "TextTrackMetaData(id=$id, name=$name, language=$language, isSelected=$isSelected, format=$format, forced=$forced)"
    }

    /**
     * isSelected is not carried over. The format maps through TextTrackFormat.toCommon. A forced
     * track gets the set {"forced"}, and any other track gets an empty set.
     */
    internal fun toCommon(): CommonTextTrackMetadata {
        return CommonTextTrackMetadata(
            id,
            name,
            language,
            format.toCommon(),
            setOfNotNull(if (forced) "forced" else null)
        )
    }
}
