/*
 * Reads and writes app.graphql.Name as JSON with a single optional name string. NodesAdapter uses
 * it, wrapped as an object list, for each element of nodes.
 */
package app.graph

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.NullableStringAdapter
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter

object NameAdapter : Adapter<app.graphql.Name> {
  private val RESPONSE_NAMES = listOf("name")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): app.graphql.Name {
    var name: String? = null

    // No required check follows, so an absent or null name yields a Name whose name is null.
    while (reader.selectName(RESPONSE_NAMES) == 0) {
      name = NullableStringAdapter.fromJson(reader, customScalarAdapters)
    }

    return app.graphql.Name(
      name = name)
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: app.graphql.Name) {
    writer.name("name")
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.name)
  }
}
