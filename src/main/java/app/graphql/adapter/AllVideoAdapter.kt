/*
 * Maps one playlist node between JSON and PlaylistNode3. The node holds an Int databaseId, read
 * with IntAdapter, and an allVideo shelf, read by VideoConnectionAdapter through an unbuffered,
 * nullable object wrapper. fromJson collects both into local vars before building the node, and
 * toJson writes both names in a fixed order. NodeListAdapter2 uses this adapter for each element
 * of its nodes list.
 */
package app.graphql.adapter

import app.graphql.AllVideoShelf
import app.graphql.PlaylistNode3
import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.IntAdapter
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.missingField
import com.apollographql.apollo.api.nullable
import com.apollographql.apollo.api.obj

object AllVideoAdapter: Adapter<PlaylistNode3> {
        /**
         * Each list position is the index selectName returns: 0 for databaseId and 1 for allVideo.
         */
        val RESPONSE_NAMES =
            listOf("databaseId", "allVideo")
        override fun fromJson(
            reader: JsonReader,
            customScalarAdapters: CustomScalarAdapters,
        ): PlaylistNode3 {
            var databaseId: Int? = null
            var allVideo: AllVideoShelf? = null

            // For {"allVideo": null, "databaseId": 7}, the loop first sets allVideo to null and
            // then sets databaseId to 7. A repeated name overwrites the earlier value.
            while (true) {
                when (reader.selectName(RESPONSE_NAMES)) {
                    // IntAdapter has no nullable wrapper here, unlike allVideo below.
                    0 -> databaseId = IntAdapter.fromJson(
                        reader,
                        customScalarAdapters,
                    )

                    1 -> allVideo = VideoConnectionAdapter.obj(false).nullable().fromJson(
                        reader,
                        customScalarAdapters,
                    )

                    else -> break
                }
            }
            // Fields may arrive in either order. Only databaseId has the missingField fallback, so a
            // missing allVideo is simply null.
            return PlaylistNode3(
                databaseId = databaseId ?: missingField(reader, "databaseId"),
                allVideo = allVideo
            )
        }

        override fun toJson(
            writer: JsonWriter,
            customScalarAdapters: CustomScalarAdapters,
            value: PlaylistNode3,
        ) {
            writer.name("databaseId")
            IntAdapter.toJson(
                writer,
                customScalarAdapters,
                value.databaseId
            )
            writer.name("allVideo")
            VideoConnectionAdapter.obj(false).nullable().toJson(
                writer,
                customScalarAdapters,
                value.allVideo
            )
        }
    }
