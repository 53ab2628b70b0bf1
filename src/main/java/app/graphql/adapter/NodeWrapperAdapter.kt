package app.graphql.adapter

import app.graphql.VerticalVideoNode
import app.graphql.api.Adapters
import app.graphql.api.CustomScalarAdapters
import app.graphql.api.ResponseAdapter
import app.graphql.json.JsonReader
import app.graphql.json.JsonWriter2
import app.util4.SharedUtils

/**
 * One edge wrapping a required node; a missing "node" goes to throwMissingField.
 */
@Suppress("all")
object NodeWrapperAdapter : ResponseAdapter<VerticalVideoEdge> {
  val RESPONSE_FIELDS = listOf("node")
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): VerticalVideoEdge {
    var node: VerticalVideoNode? = null
    while (true) {
      when (reader.T(RESPONSE_FIELDS)) {
        0 -> node = Adapters.obj(NodeAdapter, true).fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    return VerticalVideoEdge(
      node = node ?: SharedUtils.throwMissingField(reader, "node")
    )
  }

  override fun toJson(writer: JsonWriter2, customScalarAdapters: CustomScalarAdapters, value: VerticalVideoEdge) {
    writer.i("node")
    // Writes with the same NodeAdapter setup used for reading.
    Adapters.obj(NodeAdapter, true).toJson(writer, customScalarAdapters, value.node)
  }
}
