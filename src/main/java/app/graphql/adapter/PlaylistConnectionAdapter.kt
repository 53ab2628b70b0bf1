/*
 * Converts PlaylistsList to and from a JSON object holding a required "nodes" array, whose
 * elements PlaylistNodeAdapter reads and writes as objects.
 */
package app.graphql.adapter

import app.graphql.PlaylistsList
import app.graphql.PlaylistNode
import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.StringAdapter
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.list
import com.apollographql.apollo.api.missingField
import com.apollographql.apollo.api.obj

object PlaylistConnectionAdapter : Adapter<PlaylistsList> {
  /**
   * Only index 0 of this list has a case in fromJson; any other result ends the key loop.
   */
  val RESPONSE_NAMES: List<String> = listOf("nodes")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PlaylistsList {
    // Stays null until a "nodes" key is read. An empty array sets it to an empty list, which
    // passes the missingField check.
    var nodes: List<PlaylistNode>? = null
    loop@while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> nodes = PlaylistNodeAdapter.obj(false).list().fromJson(reader, customScalarAdapters)

        else -> break@loop
      }
    }
    // An absent nodes key goes to missingField with the key name rather than staying null.
    return PlaylistsList(
      nodes = nodes ?: missingField(reader, "nodes")
    )
  }

  /**
   * Same obj(false).list() chain as fromJson.
   */
  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: PlaylistsList) {
    writer.name("nodes")
    // The list is always written under "nodes", and an empty list becomes an empty JSON array
    // rather than being left out.
    PlaylistNodeAdapter.obj(false).list().toJson(writer, customScalarAdapters, value.nodes)
  }
}
