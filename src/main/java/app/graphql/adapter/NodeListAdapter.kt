/*
 * Reads a videos-by-show list into VideosByShowList and writes it back. Its required nodes array
 * holds VideoNodeSecond items produced by AttributeFragmentAdapter.
 */
package app.graphql.adapter

import app.graphql.VideoNodeSecond
import app.graphql.VideosByShowList
import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.list
import com.apollographql.apollo.api.missingField
import com.apollographql.apollo.api.obj

@Suppress("all")
object NodeListAdapter : Adapter<VideosByShowList> {
  val RESPONSE_FIELDS = listOf("nodes")
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): VideosByShowList {
    var nodes: List<VideoNodeSecond>? = null
    while (true) {
      when (reader.selectName(RESPONSE_FIELDS)) {
        // obj(true) buffers each node before AttributeFragmentAdapter reads it, and neither the
        // nodes nor the list are wrapped as nullable.
        0 -> nodes = AttributeFragmentAdapter.obj(true).list().fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // A missing nodes key throws through missingField, while an empty array is accepted and gives
    // an empty list.
    return VideosByShowList(
      nodes = nodes ?: missingField(reader, "nodes")
    )
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: VideosByShowList) {
    writer.name("nodes")
    AttributeFragmentAdapter.obj(true).list().toJson(writer, customScalarAdapters, value.nodes)
  }
}
