package app.graphql.adapter

import app.graphql.StorylinesBlock
import app.graphql.api.Adapters
import app.graphql.api.CustomScalarAdapters
import app.graphql.json.JsonReader
import app.graphql.json.JsonWriter2

object DataResponseAdapter {
  val RESPONSE_FIELDS = listOf("apiVersion", "data")
  /**
   * Any index outside 0..1 returns with what was read, so apiVersion and data may both be null.
   */
  fun read(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): StorylinesBlock {
    var apiVersion: Int? = null
    var data: List<VideoNode?>? = null
    while (true) {
      when (reader.T(RESPONSE_FIELDS)) {
        0 -> apiVersion = Adapters.intScalar.fromJson(reader, customScalarAdapters)
        // Entries are decoded by VideoAdapter2, and null entries stay in the list.
        1 -> data = Adapters.nullable(Adapters.list(Adapters.nullable(Adapters.obj(VideoAdapter2)))).fromJson(reader, customScalarAdapters)
        else -> return StorylinesBlock(
          apiVersion = apiVersion,
          data = data
        )
      }
    }
  }

  fun write(writer: JsonWriter2, customScalarAdapters: CustomScalarAdapters, value: StorylinesBlock) {
    writer.i("apiVersion")
    Adapters.intScalar.toJson(writer, customScalarAdapters, value.apiVersion)
    writer.i("data")
    Adapters.nullable(Adapters.list(Adapters.nullable(Adapters.obj(VideoAdapter2)))).toJson(writer, customScalarAdapters, value.data)
  }
}
