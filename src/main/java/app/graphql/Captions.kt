/*
 * Holds nullable caption values in SCC, SRT and WebVTT formats.
 */
package app.graphql

data class Captions(
  val scc: String?,
  val srt: String?,
  val webvtt: String?
)
