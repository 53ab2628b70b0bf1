/*
 * Unwraps one edge of the vertical video connection into Edge. Its required node object is read
 * and written through NodeAdapter.
 */
package app.graphql.adapter

import app.graphql.Edge
import app.graphql.VerticalVideoNode
import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.missingField
import com.apollographql.apollo.api.obj

@Suppress("all")
object NodeWrapperAdapter : Adapter<Edge> {
  val RESPONSE_FIELDS = listOf("node")
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Edge {
    var node: VerticalVideoNode? = null
    while (true) {
      when (reader.selectName(RESPONSE_FIELDS)) {
        // The node is buffered by obj(true) before NodeAdapter reads it, and it is not wrapped as
        // nullable.
        0 -> node = NodeAdapter.obj(true).fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // Without a node key, the read fails through missingField.
    return Edge(
      node = node ?: missingField(reader, "node")
    )
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: Edge) {
    writer.name("node")
    NodeAdapter.obj(true).toJson(writer, customScalarAdapters, value.node)
  }
}
