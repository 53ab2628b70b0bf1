/*
 * Wraps a single optional attributes object, read and written through StateLinksAdapter, into
 * AttributesResponse.
 */
package app.graphql.adapter

import app.graphql.AttributesResponse
import app.graphql.StateLinksAttributes
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.nullable
import com.apollographql.apollo.api.obj

object AttributesAdapter {
  val RESPONSE_FIELDS = listOf("attributes")
  fun read(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): AttributesResponse {
    var attributes: StateLinksAttributes? = null
    // If attributes is absent, the result holds null rather than failing.
    while (true) {
      when (reader.selectName(RESPONSE_FIELDS)) {
        0 -> attributes = StateLinksAdapter.obj().nullable().fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    return AttributesResponse(
      attributes = attributes
    )
  }

  /**
   * Writes only the key and its value; the enclosing object braces belong to the caller.
   */
  fun write(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: AttributesResponse) {
    writer.name("attributes")
    StateLinksAdapter.obj().nullable().toJson(writer, customScalarAdapters, value.attributes)
  }
}
