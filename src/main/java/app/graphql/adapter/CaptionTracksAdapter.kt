/*
 * Converts a captions object holding three optional strings, scc, srt and webvtt, to Captions and
 * back.
 */
package app.graphql.adapter

import app.graphql.Captions
import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.NullableStringAdapter
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter

@Suppress("all")
object CaptionTracksAdapter : Adapter<Captions> {
  /**
   * Index 0 is scc, 1 is srt and 2 is webvtt, and the branches in fromJson rely on this order.
   */
  val RESPONSE_FIELDS = listOf("scc", "srt", "webvtt")
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Captions {
    var scc: String? = null
    var srt: String? = null
    var webvtt: String? = null
    // A key absent from the JSON leaves its caption null, and a repeated key overwrites the
    // earlier value.
    while (true) {
      when (reader.selectName(RESPONSE_FIELDS)) {
        0 -> scc = NullableStringAdapter.fromJson(reader, customScalarAdapters)
        1 -> srt = NullableStringAdapter.fromJson(reader, customScalarAdapters)
        2 -> webvtt = NullableStringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    return Captions(
      scc = scc,
      srt = srt,
      webvtt = webvtt
    )
  }

  /**
   * Always writes all three keys, with JSON null where a format has no value.
   */
  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: Captions) {
    writer.name("scc")
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.scc)
    writer.name("srt")
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.srt)
    writer.name("webvtt")
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.webvtt)
  }
}
