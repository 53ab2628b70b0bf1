package com.sky.core.player.sdk.thumbnails

/**
 * Which thumbnails of a stream are used: the tiles of the highest or lowest quality, or the widest
 * tiles within a custom size; warmCache loads every sheet up front.
 */
data class ThumbnailConfiguration(
    val quality: Quality = Quality.Highest,
    val customThumbnailSize: CustomThumbnailSize? = null,
    val warmCache: Boolean = false,
) {
    enum class Quality { Highest, Lowest }

    data class CustomThumbnailSize(val minWidth: Int, val minHeight: Int, val maxWidth: Int, val maxHeight: Int)
}
