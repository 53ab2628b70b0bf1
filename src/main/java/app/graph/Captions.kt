/*
 * Plain holder for three optional caption strings, one per format field.
 */
package app.graph

data class Captions(
    val scc: String?,
    val srt: String?,
    val webvtt: String?,
)
