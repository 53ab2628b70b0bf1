/*
 * Holds three optional caption strings, printed under the name Captions.
 */
package app.graph

data class Captions2(
  val scc: String?,
  val srt: String?,
  val webvtt: String?,
) {
  override fun toString(): String = "Captions(scc=$scc, srt=$srt, webvtt=$webvtt)"
}
