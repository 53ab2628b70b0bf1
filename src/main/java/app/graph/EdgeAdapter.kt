/*
 * Reads and writes Edge as JSON, handing the required node object to TermAdapter wrapped by
 * obj(false) in both directions.
 */
package app.graph

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.missingField
import com.apollographql.apollo.api.obj

object EdgeAdapter : Adapter<Edge> {
  private val RESPONSE_NAMES = listOf("node")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Edge {
    var node: app.graph.Node1? = null

    // Each match of node overwrites the previous value, and the first name that is not node ends
    // the loop.
    while (reader.selectName(RESPONSE_NAMES) == 0) {
      node = TermAdapter.obj(false).fromJson(reader, customScalarAdapters)
    }

    // missingField never returns, because node is used as non-null after this check, so an absent
    // node fails here instead of yielding an Edge.
    if (node == null) {
      missingField(reader, "node")
    }

    return Edge(
      node = node)
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: Edge) {
    writer.name("node")
    TermAdapter.obj(false).toJson(writer, customScalarAdapters, value.node)
  }
}
