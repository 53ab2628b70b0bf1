/*
 * Reads and writes EditorialBlocks as an object with one required "edges" array, passing each
 * element to EdgeNodeAdapter wrapped as an object.
 */
package app.graphql.adapter

import app.graphql.EditorialBlocks
import app.graphql.Edge2
import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.list
import com.apollographql.apollo.api.missingField
import com.apollographql.apollo.api.obj

object EdgesAdapter2 : Adapter<EditorialBlocks> {
  val RESPONSE_NAMES: List<String> = listOf("edges")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): EditorialBlocks {
    var edges: List<Edge2>? = null
    loop@while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        // list() reads the whole array; an empty array gives an empty list, which still passes the
        // missingField check below.
        0 -> edges = EdgeNodeAdapter.obj(false).list().fromJson(reader, customScalarAdapters)

        else -> break@loop
      }
    }
    // An absent edges key goes to missingField with the key name rather than staying null.
    return EditorialBlocks(
      edges = edges ?: missingField(reader, "edges")
    )
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: EditorialBlocks) {
    writer.name("edges")
    // There is no nullable wrapper on this path, so edges is always written as an array, mirroring
    // the non-null read.
    EdgeNodeAdapter.obj(false).list().toJson(writer, customScalarAdapters, value.edges)
  }
}
