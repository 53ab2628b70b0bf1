package app.graphql.adapter

import app.graphql.Edge2
import app.graphql.EditorBlocksNode
import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.IntAdapter
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.missingField
import com.apollographql.apollo.api.obj

object EdgeNodeAdapter : Adapter<Edge2> {
  val RESPONSE_NAMES: List<String> = listOf("node")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Edge2 {
    var node: EditorBlocksNode? = null
    loop@while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        // node uses obj directly, without the nullable wrapper other object fields use; toJson must keep
        // the same chain.
        0 -> node = EditorBlocksAdapter.obj(false).fromJson(reader, customScalarAdapters)

        else -> break@loop
      }
    }
    // An absent node key goes to missingField.
    return Edge2(
      node = node ?: missingField(reader, "node")
    )
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: Edge2) {
    writer.name("node")
    EditorBlocksAdapter.obj(false).toJson(writer, customScalarAdapters, value.node)
  }
}
