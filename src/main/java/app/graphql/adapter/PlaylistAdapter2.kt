package app.graphql.adapter

import app.graphql.ConnectedPlaylist
import app.graphql.Video2
import p5.Adapter
import p5.Adapters
import p5.CustomScalarAdapters
import t5.JsonReader
import t5.JsonWriter

/**
 * Connected playlist with an optional name and an optional list of optional videos.
 */
object PlaylistAdapter2: Adapter<ConnectedPlaylist> {
        val RESPONSE_NAMES= listOf("name", "videos")

        override fun fromJson(
            reader: JsonReader,
            customScalarAdapters: CustomScalarAdapters,
        ): ConnectedPlaylist {
            var name: String? = null
            var videos: List<Video2?>? = null
            // Any result other than 0 or 1 ends reading. Neither field has a fallback, so both may
            // stay null.
            while (true) {
                when (reader.selectName(RESPONSE_NAMES)) {
                    // NullableStringAdapter, so a null name stays null instead of failing.
                    0 -> name = Adapters.NullableStringAdapter.fromJson(
                        reader,
                        customScalarAdapters,
                    )
                    // Both the list and each entry may be null. Entries go through
                    // ContentNodeAdapter with true, since it rewinds the reader.
                    1 -> videos = Adapters.nullable(
                        Adapters.list(
                            Adapters.nullable(
                                Adapters.obj(ContentNodeAdapter, true)
                            )
                        )
                    ).fromJson(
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
            Adapters.NullableStringAdapter.toJson(
                writer,
                customScalarAdapters,
                value.name
            )
            writer.name("videos")
            // Same nesting as fromJson, so nulls at each level survive a write and read back.
            Adapters.nullable(
                Adapters.list(
                    Adapters.nullable(
                        Adapters.obj(ContentNodeAdapter, true)
                    )
                )
            ).toJson(writer,customScalarAdapters,value.videos)

        }

}
