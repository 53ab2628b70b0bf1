/*
 * Converts Captions2 to and from JSON. fromJson gathers the three fields into locals while the
 * reader yields known names, then builds the object; toJson writes the same three keys in a fixed
 * order.
 */
package app.graph

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.NullableStringAdapter
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter

object CaptionsAdapter2 : Adapter<Captions2> {
  /**
   * The order sets the indexes matched in fromJson: 0 is scc, 1 is srt, 2 is webvtt.
   */
  private val RESPONSE_NAMES = listOf("scc", "srt", "webvtt")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Captions2 {
    var scc: String? = null
    var srt: String? = null
    var webvtt: String? = null

    // Any index outside 0..2 ends the loop. Fields never seen stay null, and a repeated key keeps
    // its last value.
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> scc = NullableStringAdapter.fromJson(reader, customScalarAdapters)
        1 -> srt = NullableStringAdapter.fromJson(reader, customScalarAdapters)
        2 -> webvtt = NullableStringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }

    return Captions2(
      scc = scc,
      srt = srt,
      webvtt = webvtt)
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: Captions2) {
    writer.name("scc")
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.scc)
    writer.name("srt")
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.srt)
    writer.name("webvtt")
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.webvtt)
  }
}
