package app.graphql.adapter

import app.graphql.PlaylistVideoNode
import app.graphql.VideosByShow
import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.list
import com.apollographql.apollo.api.missingField
import com.apollographql.apollo.api.obj

object NodesListAdapter : Adapter<VideosByShow> {
  val RESPONSE_NAMES: List<String> = listOf("nodes")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): VideosByShow {
    var nodes: List<PlaylistVideoNode>? = null
    loop@while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        // Unlike most list adapters here, obj gets true for ItemTypenameAdapter; toJson passes the
        // same flag and the two must match.
        0 -> nodes = ItemTypenameAdapter.obj(true).list().fromJson(reader, customScalarAdapters)

        else -> break@loop
      }
    }
    // An absent nodes key goes to missingField.
    return VideosByShow(
      nodes = nodes ?: missingField(reader, "nodes")
    )
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: VideosByShow) {
    writer.name("nodes")
    ItemTypenameAdapter.obj(true).list().toJson(writer, customScalarAdapters,
        value.nodes)
  }
}
