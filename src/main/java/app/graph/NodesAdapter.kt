/*
 * Builds app.graph.Categories from a JSON object whose nodes key holds an array. Each element is
 * read through NameAdapter, and the list is written back the same way.
 */
package app.graph

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.list
import com.apollographql.apollo.api.missingField
import com.apollographql.apollo.api.obj

object NodesAdapter : Adapter<app.graph.Categories> {
  private val RESPONSE_NAMES = listOf("nodes")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): app.graph.Categories {
    var nodes: List<app.graphql.Name>? = null

    while (reader.selectName(RESPONSE_NAMES) == 0) {
      // list() reads the whole array, and a later nodes key replaces the earlier list.
      nodes = NameAdapter.obj(false).list().fromJson(reader, customScalarAdapters)
    }

    // An absent nodes key throws through missingField, while an empty array passes as an empty
    // list.
    if (nodes == null) {
      missingField(reader, "nodes")
    }

    return app.graph.Categories(
      nodes)
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: app.graph.Categories) {
    writer.name("nodes")
    NameAdapter.obj(false).list().toJson(writer, customScalarAdapters, value.nodes)
  }
}
