/*
 * Converts the playlists query data, whose one nullable playlists field is read and written by
 * NodeListAdapter2 through an unbuffered object wrapper.
 */
package app.graphql.adapter

import app.graphql.PlaylistsData
import app.graphql.PlaylistsShelf
import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.nullable
import com.apollographql.apollo.api.obj

object PlaylistsQueryAdapter : Adapter<PlaylistsData> {

        val RESPONSE_NAMES = listOf("playlists")

        override fun fromJson(
            reader: JsonReader,
            customScalarAdapters: CustomScalarAdapters,
        ): PlaylistsData {
            var playlists: PlaylistsShelf? = null

            // The loop ends at the first selectName result other than 0, and a repeated playlists
            // name overwrites the earlier value.
            while (true) {
                when (reader.selectName(RESPONSE_NAMES)) {
                    0 -> playlists = NodeListAdapter2.obj(false).nullable().fromJson(
                        reader,
                        customScalarAdapters,
                    )

                    else -> break
                }
            }
            // A missing playlists field is not an error here: it stays null, the same as a JSON
            // null.
            return PlaylistsData(
                playlists = playlists
            )
        }

        override fun toJson(
            writer: JsonWriter,
            customScalarAdapters: CustomScalarAdapters,
            value: PlaylistsData,
        ) {
            writer.name("playlists")
            // The nullable wrapper writes a null playlists value as JSON null.
            NodeListAdapter2.obj(false).nullable().toJson(
                writer,
                customScalarAdapters,
                value.playlists
            )
        }
    }
