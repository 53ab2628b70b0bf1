package app.graphql.adapter

import app.graphql.VideosByShowList
import app.graphql.api.Adapters
import app.graphql.api.CustomScalarAdapters
import app.graphql.api.ResponseAdapter
import app.graphql.json.JsonReader
import app.graphql.json.JsonWriter2
import app.util4.SharedUtils

@Suppress("all")
object NodeListAdapter : ResponseAdapter<VideosByShowList> {
  val RESPONSE_FIELDS = listOf("nodes")
  /**
   * "nodes" is required, so its absence goes to throwMissingField instead of yielding an empty
   * list.
   */
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): VideosByShowList {
    var nodes: List<AttributeFragment>? = null
    while (true) {
      when (reader.T(RESPONSE_FIELDS)) {
        // The element type is non-null, unlike the nullable-entry lists in the block adapters.
        0 -> nodes = Adapters.list(Adapters.obj(AttributeFragmentAdapter, true)).fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    return VideosByShowList(
      nodes = nodes ?: SharedUtils.throwMissingField(reader, "nodes")
    )
  }

  override fun toJson(writer: JsonWriter2, customScalarAdapters: CustomScalarAdapters, value: VideosByShowList) {
    writer.i("nodes")
    Adapters.list(Adapters.obj(AttributeFragmentAdapter, true)).toJson(writer, customScalarAdapters, value.nodes)
  }
}
