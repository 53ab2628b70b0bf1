/*
 * Reads the vertical video connection into AllVerticalVideoEdges and writes it back. The edges
 * array is required, and each edge goes through NodeWrapperAdapter.
 */
package app.graphql.adapter

import app.graphql.AllVerticalVideoEdges
import app.graphql.Edge
import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.list
import com.apollographql.apollo.api.missingField
import com.apollographql.apollo.api.obj

/**
 * Vertical videos data response adapter to [AllVerticalVideoEdges]
 */
@Suppress("all")
object EdgesAdapter : Adapter<AllVerticalVideoEdges> {
  val RESPONSE_FIELDS = listOf("edges")
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): AllVerticalVideoEdges {
    var edges: List<Edge>? = null
    while (true) {
      when (reader.selectName(RESPONSE_FIELDS)) {
        // Neither the list nor its items are wrapped with nullable(), so null values are not
        // expected here.
        0 -> edges = NodeWrapperAdapter.obj().list().fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // A response without an edges key throws through missingField instead of returning an empty
    // list.
    return AllVerticalVideoEdges(
      edges = edges ?: missingField(reader, "edges")
    )
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: AllVerticalVideoEdges) {
    writer.name("edges")
    NodeWrapperAdapter.obj().list().toJson(writer, customScalarAdapters, value.edges)
  }
}
