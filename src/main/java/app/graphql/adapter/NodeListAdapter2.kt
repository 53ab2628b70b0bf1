package app.graphql.adapter

import app.graphql.PlaylistNode3
import app.graphql.PlaylistsShelf
import app.util4.a_2
import p5.Adapter
import p5.Adapters
import p5.CustomScalarAdapters
import t5.JsonReader
import t5.JsonWriter

/**
 * Playlists shelf: a required list under "nodes", each item read by AllVideoAdapter.
 */
object NodeListAdapter2:Adapter<PlaylistsShelf> {
        val RESPONSE_NAMES = listOf("nodes")
        override fun fromJson(
            reader: JsonReader,
            customScalarAdapters: CustomScalarAdapters,
        ): PlaylistsShelf {
            var nodes: List<PlaylistNode3>? = null
            while (true) {
                when (reader.selectName(RESPONSE_NAMES)) {
                    // Wrapped with false, like the other shown wrappers of adapters that read in
                    // one pass without rewinding.
                    0 -> nodes =
                        Adapters.list(Adapters.obj(AllVideoAdapter, false)).fromJson(
                            reader,
                            customScalarAdapters,
                        )
                    else -> break
                }
            }
            // A missing nodes field falls to a_2.t. An empty list is kept as it is.
            return PlaylistsShelf(
                nodes ?: a_2.t(reader, "nodes")
            )
        }
        override fun toJson(
            writer: JsonWriter,
            customScalarAdapters: CustomScalarAdapters,
            value: PlaylistsShelf,
        ) {
            writer.name("nodes")
            Adapters.list(Adapters.obj(AllVideoAdapter, false)).toJson(
                writer,
                customScalarAdapters,
                value.nodes
            )
        }

}
