package app.graphql.adapter

import app.graphql.AttributesResponse
import app.graphql.StateLinksAttributes
import app.graphql.api.Adapters
import app.graphql.api.CustomScalarAdapters
import app.graphql.json.JsonReader
import app.graphql.json.JsonWriter2

/**
 * Reads or writes the single "attributes" field of an AttributesResponse; an absent or null value
 * leaves it null.
 */
object AttributesAdapter {
  val RESPONSE_FIELDS = listOf("attributes")
  fun read(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): AttributesResponse {
    var attributes: StateLinksAttributes? = null
    while (true) {
      when (reader.T(RESPONSE_FIELDS)) {
        0 -> attributes = Adapters.nullable(Adapters.obj(StateLinksAdapter)).fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    return AttributesResponse(
      attributes = attributes
    )
  }

  /**
   * The key is written even when attributes is null.
   */
  fun write(writer: JsonWriter2, customScalarAdapters: CustomScalarAdapters, value: AttributesResponse) {
    writer.i("attributes")
    Adapters.nullable(Adapters.obj(StateLinksAdapter)).toJson(writer, customScalarAdapters, value.attributes)
  }
}
