/*
 * Converts AllVideoFeed to and from a JSON object with one required "nodes" array, each element
 * handled by FragmentWithTypenameAdapter.
 */
package app.graphql.adapter

import app.graphql.AllVideoFeed
import app.graphql.VideoNode
import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.list
import com.apollographql.apollo.api.missingField
import com.apollographql.apollo.api.obj

object ItemsAdapter : Adapter<AllVideoFeed> {
  val RESPONSE_NAMES: List<String> = listOf("nodes")

  /**
   * The loop runs until selectName gives anything but 0, so a repeated "nodes" key keeps the last
   * list read. If no list was read, missingField returns Nothing by throwing, and no AllVideoFeed
   * is built.
   */
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): AllVideoFeed {
    var nodes: List<VideoNode>? = null
    loop@while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        // obj gets true for FragmentWithTypenameAdapter, the same flag toJson uses.
        0 -> nodes = FragmentWithTypenameAdapter.obj(true).list().fromJson(reader, customScalarAdapters)

        else -> break@loop
      }
    }
    // An absent nodes key goes to missingField with the key name.
    return AllVideoFeed(
      nodes = nodes ?: missingField(reader, "nodes")
    )
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: AllVideoFeed) {
    writer.name("nodes")
    // The list is written with no null handling, and an empty list becomes an empty JSON array.
    FragmentWithTypenameAdapter.obj(true).list().toJson(writer, customScalarAdapters, value.nodes)
  }
}
