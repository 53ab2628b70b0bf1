package app.graphql.adapter

import app.graphql.PlaylistsGrid
import app.graphql.api.Adapters
import app.graphql.api.CustomScalarAdapters
import app.graphql.api.ResponseAdapter
import app.graphql.json.JsonReader
import app.graphql.json.JsonWriter2
import app.util4.SharedUtils

/**
 * Playlist grid data of [PlaylistsGrid]
 */
@Suppress("all")
object NodesAdapter2 : ResponseAdapter<PlaylistsGrid> {
  /**
   * Branch 0 below matches the first name here, so adding or reordering names means renumbering
   * the branches.
   */
  val RESPONSE_FIELDS = listOf("nodes")
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PlaylistsGrid {
    var nodes: List<Show>? = null
    while (true) {
      when (reader.T(RESPONSE_FIELDS)) {
        0 -> nodes = Adapters.list(Adapters.obj(ShowAdapter)).fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // A missing "nodes" key goes to throwMissingField rather than becoming an empty list.
    return PlaylistsGrid(
      nodes = nodes ?: SharedUtils.throwMissingField(reader, "nodes"),
    )
  }

  override fun toJson(writer: JsonWriter2, customScalarAdapters: CustomScalarAdapters, value: PlaylistsGrid) {
    writer.i("nodes")
    Adapters.list(Adapters.obj(ShowAdapter)).toJson(writer, customScalarAdapters, value.nodes)
  }
}
