/*
 * Converts a ConnectedPlaylist, made of an optional name and an optional list of videos, where
 * each video is an optional Video2 read by ContentNodeAdapter. ArticlesAdapter uses this adapter
 * for each item of its connectedPlaylists list. Neither field has a missingField check, so an
 * empty object becomes a playlist with both fields null.
 */
package app.graphql.adapter

import app.graphql.ConnectedPlaylist
import app.graphql.Video2
import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.NullableStringAdapter
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.list
import com.apollographql.apollo.api.nullable
import com.apollographql.apollo.api.obj

object PlaylistAdapter2: Adapter<ConnectedPlaylist> {
        val RESPONSE_NAMES= listOf("name", "videos")

        override fun fromJson(
            reader: JsonReader,
            customScalarAdapters: CustomScalarAdapters,
        ): ConnectedPlaylist {
            var name: String? = null
            var videos: List<Video2?>? = null
            while (true) {
                when (reader.selectName(RESPONSE_NAMES)) {
                    0 -> name = NullableStringAdapter.fromJson(
                        reader,
                        customScalarAdapters,
                    )
                    // obj(true) buffers each video object, which ContentNodeAdapter needs because
                    // it rewinds the reader to read the object a second time. The outer nullable
                    // lets the whole list be null, and the inner one lets single entries be null.
                    1 -> videos = ContentNodeAdapter.obj(true).nullable().list().nullable().fromJson(
                        reader,
                        customScalarAdapters,
                    )
                    else -> return ConnectedPlaylist(
                        name = name,
                        videos = videos
                    )
                }
            }
        }
        override fun toJson(
            writer: JsonWriter,
            customScalarAdapters: CustomScalarAdapters,
            value: ConnectedPlaylist,
        ) {
            writer.name("name")
            NullableStringAdapter.toJson(
                writer,
                customScalarAdapters,
                value.name
            )
            writer.name("videos")
            // Writing uses the same buffered chain as reading, so both directions agree.
            ContentNodeAdapter.obj(true).nullable().list().nullable().toJson(writer,customScalarAdapters,value.videos)

        }

}
