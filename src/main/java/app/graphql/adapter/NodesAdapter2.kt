/*
 * Converts the playlists grid's required nodes array to PlaylistsGrid and back, with each element
 * handled by ShowAdapter. PlaylistsPageAdapter uses this adapter for its playlists field.
 */
package app.graphql.adapter

import app.graphql.PlaylistNode2
import app.graphql.PlaylistsGrid
import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.list
import com.apollographql.apollo.api.missingField
import com.apollographql.apollo.api.obj

/**
 * Playlist grid data of [PlaylistsGrid]
 */
@Suppress("all")
object NodesAdapter2 : Adapter<PlaylistsGrid> {
  val RESPONSE_FIELDS = listOf("nodes")
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PlaylistsGrid {
    var nodes: List<PlaylistNode2>? = null
    while (true) {
      when (reader.selectName(RESPONSE_FIELDS)) {
        // Items are non-nullable objects, and unlike the nodes in NodeListAdapter they are not
        // buffered.
        0 -> nodes = ShowAdapter.obj().list().fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // Throws through missingField when nodes is absent, while an empty array gives an empty grid.
    return PlaylistsGrid(
      nodes = nodes ?: missingField(reader, "nodes"),
    )
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: PlaylistsGrid) {
    writer.name("nodes")
    ShowAdapter.obj().list().toJson(writer, customScalarAdapters, value.nodes)
  }
}
