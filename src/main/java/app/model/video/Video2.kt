/*
 * Holds one video item's fields. Only id, thumbnail and streamingUrl must be non-null. The
 * trailing eyebrow, image, date, tag, source and metadata fields have defaults, so callers may
 * omit them.
 */
package app.model.video

import content.ContentMetadata2

data class Video2(
    val id: String,
    val mpxGuid: String?,
    val title: String?,
    val link: String?,
    val thumbnail: Thumbnail,
    val published: String?,
    val updated: String?,
    val synopsis: String?,
    val streamingUrl: String,
    val program: String?,
    val playlistName: String?,
    val date: String?,
    val airDate: String?,
    val slug: String?,
    val category: String?,
    val eyebrowText: String? = null,
    val eyebrowColor: String? = null,
    val imageUrl: String = "",
    val pubDate: String = "",
    val tags: String = "",
    val contentSource: String = "",
    val contentMetadata: ContentMetadata2? = null,
)

/**
 * Other code, such as VideoRail, refers to this type by the alias.
 */
typealias Video = Video2
