package app.graphql.adapter

import app.graphql.Captions
import app.graphql.api.Adapters
import app.graphql.api.CustomScalarAdapters
import app.graphql.api.ResponseAdapter
import app.graphql.json.JsonReader
import app.graphql.json.JsonWriter2

@Suppress("all")
object CaptionTracksAdapter : ResponseAdapter<Captions> {
  /**
   * One optional string per caption format; indices 0, 1 and 2 below follow this order.
   */
  val RESPONSE_FIELDS = listOf("scc", "srt", "webvtt")
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Captions {
    var scc: String? = null
    var srt: String? = null
    var webvtt: String? = null
    while (true) {
      when (reader.T(RESPONSE_FIELDS)) {
        0 -> scc = Adapters.stringScalar.fromJson(reader, customScalarAdapters)
        1 -> srt = Adapters.stringScalar.fromJson(reader, customScalarAdapters)
        2 -> webvtt = Adapters.stringScalar.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // Missing formats stay null instead of failing, so a response with only "webvtt" still
    // decodes.
    return Captions(
      scc = scc,
      srt = srt,
      webvtt = webvtt
    )
  }

  /**
   * Writes all three keys even when a format is null.
   */
  override fun toJson(writer: JsonWriter2, customScalarAdapters: CustomScalarAdapters, value: Captions) {
    writer.i("scc")
    Adapters.stringScalar.toJson(writer, customScalarAdapters, value.scc)
    writer.i("srt")
    Adapters.stringScalar.toJson(writer, customScalarAdapters, value.srt)
    writer.i("webvtt")
    Adapters.stringScalar.toJson(writer, customScalarAdapters, value.webvtt)
  }
}
