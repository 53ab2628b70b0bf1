package app.graphql.adapter

import app.graphql.AllVerticalVideoEdges
import app.graphql.api.Adapters
import app.graphql.api.CustomScalarAdapters
import app.graphql.api.ResponseAdapter
import app.graphql.json.JsonReader
import app.graphql.json.JsonWriter2
import app.util4.SharedUtils

/**
 * Vertical videos data response adapter to [AllVerticalVideoEdges]
 */
@Suppress("all")
object EdgesAdapter : ResponseAdapter<AllVerticalVideoEdges> {
  /**
   * Index 0 in the when below refers to "edges"; keep the two in step if fields change.
   */
  val RESPONSE_FIELDS = listOf("edges")
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): AllVerticalVideoEdges {
    var edges: List<VerticalVideoEdge>? = null
    while (true) {
      when (reader.T(RESPONSE_FIELDS)) {
        0 -> edges = Adapters.list(Adapters.obj(NodeWrapperAdapter)).fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // A missing "edges" key goes to throwMissingField, while an empty array gives an empty list.
    return AllVerticalVideoEdges(
      edges = edges ?: SharedUtils.throwMissingField(reader, "edges")
    )
  }

  override fun toJson(writer: JsonWriter2, customScalarAdapters: CustomScalarAdapters, value: AllVerticalVideoEdges) {
    writer.i("edges")
    // Each edge is written through NodeWrapperAdapter, the same adapter used for reading.
    Adapters.list(Adapters.obj(NodeWrapperAdapter)).toJson(writer, customScalarAdapters, value.edges)
  }
}
