/*
 * Describes one audio rendition of downloadable content as a parcelable track. Audio tracks sort
 * by language, with a missing language last, and then by bitrate from highest to lowest.
 * Comparisons with any other track kind use the base track ordering.
 */
package com.sky.core.player.sdk.common.downloads

import kotlinx.parcelize.Parcelize

@Parcelize
data class AudioTrack(
    override val id: String,
    override val label: String,
    override val periodIndex: Int?,
    val bitrate: Int,
    private val stereo: Boolean,
    val lang: String?,
    val mimeType: String? = null,
    private val codec: String? = null
) : Track(id, label) {
    override fun compareTo(other: Track): Int {
        return if (other is AudioTrack) {
            // A null language sorts after any non-null language; two null languages compare as
            // equal.
            val languageCompare = nullsLast<String>().compare(lang, other.lang)
            if (languageCompare == 0) {
                // Negating the result puts higher bitrates first, so 256000 sorts before 128000.
                bitrate.compareTo(other.bitrate) * -1
            } else {
                languageCompare
            }
        } else {
            super.compareTo(other)
        }
    }

    override fun toString(): String = "$label [$bitrate - $lang] $mimeType"
}
