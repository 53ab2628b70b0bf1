/*
 * Pairs a thumbnail image URL with an optional duration string.
 */
package app.model.video

data class Thumbnail(val thumbnailUrl: String, val duration: String?)
