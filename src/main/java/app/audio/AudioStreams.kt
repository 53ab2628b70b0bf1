/*
 * Holds a list of stations, each one a Stream.
 */
package app.audio

data class AudioStreams(val stations: List<Stream>)
