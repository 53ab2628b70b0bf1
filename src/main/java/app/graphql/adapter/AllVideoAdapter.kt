package app.graphql.adapter

import app.graphql.AllVideoShelf
import app.graphql.PlaylistNode3
import app.util4.a_2
import p5.Adapter
import p5.Adapters
import p5.CustomScalarAdapters
import t5.JsonReader
import t5.JsonWriter

/**
 * Playlist node with a required databaseId and an optional allVideo connection.
 */
object AllVideoAdapter: Adapter<PlaylistNode3> {
        /**
         * 0 is databaseId and 1 is allVideo, matching the when branches. Keep both in step.
         */
        val RESPONSE_NAMES =
            listOf("databaseId", "allVideo")
        override fun fromJson(
            reader: JsonReader,
            customScalarAdapters: CustomScalarAdapters,
        ): PlaylistNode3 {
            var databaseId: Int? = null
            var allVideo: AllVideoShelf? = null

            while (true) {
                when (reader.selectName(RESPONSE_NAMES)) {
                    0 -> databaseId = Adapters.IntAdapter.fromJson(
                        reader,
                        customScalarAdapters,
                    )

                    1 -> allVideo = Adapters.nullable(Adapters.obj(VideoConnectionAdapter, false)).fromJson(
                        reader,
                        customScalarAdapters,
                    )

                    else -> break
                }
            }
            // Fields may arrive in either order. Only databaseId has the a_2.t fallback, so a
            // missing allVideo is simply null.
            return PlaylistNode3(
                databaseId = databaseId ?: a_2.t(reader, "databaseId"),
                allVideo = allVideo
            )
        }

        override fun toJson(
            writer: JsonWriter,
            customScalarAdapters: CustomScalarAdapters,
            value: PlaylistNode3,
        ) {
            // Both names are always written; allVideo is written as null when absent.
            writer.name("databaseId")
            Adapters.IntAdapter.toJson(
                writer,
                customScalarAdapters,
                value.databaseId
            )
            writer.name("allVideo")
            Adapters.nullable(Adapters.obj(VideoConnectionAdapter, false)).toJson(
                writer,
                customScalarAdapters,
                value.allVideo
            )
        }
    }
