/*
 * Converts a PlaylistsShelf, whose required nodes list is read and written element by element by
 * AllVideoAdapter inside an unbuffered object wrapper. PlaylistsQueryAdapter uses this adapter for
 * its nullable playlists field.
 */
package app.graphql.adapter

import app.graphql.PlaylistNode3
import app.graphql.PlaylistsShelf
import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.list
import com.apollographql.apollo.api.missingField
import com.apollographql.apollo.api.obj

object NodeListAdapter2:Adapter<PlaylistsShelf> {
        val RESPONSE_NAMES = listOf("nodes")
        override fun fromJson(
            reader: JsonReader,
            customScalarAdapters: CustomScalarAdapters,
        ): PlaylistsShelf {
            var nodes: List<PlaylistNode3>? = null
            while (true) {
                when (reader.selectName(RESPONSE_NAMES)) {
                    // No nullable wrapper is applied to the list or to its elements, unlike the
                    // lists in ArticlesAdapter and PlaylistAdapter2.
                    0 -> nodes =
                        AllVideoAdapter.obj(false).list().fromJson(
                            reader,
                            customScalarAdapters,
                        )
                    else -> break
                }
            }
            // A missing nodes field falls to missingField. An empty list is kept as it is.
            return PlaylistsShelf(
                nodes ?: missingField(reader, "nodes")
            )
        }
        override fun toJson(
            writer: JsonWriter,
            customScalarAdapters: CustomScalarAdapters,
            value: PlaylistsShelf,
        ) {
            // nodes is written with the same adapter chain that reads it, and the list adapter
            // writes the elements in their list order.
            writer.name("nodes")
            AllVideoAdapter.obj(false).list().toJson(
                writer,
                customScalarAdapters,
                value.nodes
            )
        }

}
