package app.graph

import p5.a_2
import p5.c_2
import p5.t_2
import t5.e_2
import t5.f_2

object CaptionsAdapter2 : a_2<Captions2> {
  private val RESPONSE_NAMES = listOf("scc", "srt", "webvtt")

  /**
   * All three fields are optional, so no presence check follows and missing keys leave null.
   */
  override fun b(reader: e_2, customScalarAdapters: t_2): Captions2 {
    var scc: String? = null
    var srt: String? = null
    var webvtt: String? = null

    // Reads until reader.T gives an index outside 0..2. Indexes follow the order of
    // RESPONSE_NAMES.
    while (true) {
      when (reader.T(RESPONSE_NAMES)) {
        0 -> scc = c_2.f.b(reader, customScalarAdapters)
        1 -> srt = c_2.f.b(reader, customScalarAdapters)
        2 -> webvtt = c_2.f.b(reader, customScalarAdapters)
        else -> break
      }
    }

    return Captions2(
      scc = scc,
      srt = srt,
      webvtt = webvtt)
  }

  override fun j(writer: f_2, customScalarAdapters: t_2, value: Captions2) {
    writer.i("scc")
    c_2.f.j(writer, customScalarAdapters, value.scc)
    writer.i("srt")
    c_2.f.j(writer, customScalarAdapters, value.srt)
    writer.i("webvtt")
    c_2.f.j(writer, customScalarAdapters, value.webvtt)
  }
}
