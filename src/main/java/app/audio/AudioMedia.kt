/*
 * Holds the play URL of an audio media item.
 */
package app.audio

data class AudioMedia(val playUrl: String)
