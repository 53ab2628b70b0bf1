/*
 * Reads a Video2 in two passes over the same JSON object. The first pass picks out only
 * __typename; then, after a rewind, VideoDetailAdapter.readVideoDetail reads the whole object.
 * toJson mirrors this by writing __typename and then letting writeVideoDetail add its fields.
 * PlaylistAdapter2 wraps this adapter with obj(true), which buffers each object so the rewind can
 * return to its start.
 */
package app.graphql.adapter

import app.graph.VideoDetailAdapter
import app.graphql.Video2
import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.StringAdapter
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.missingField

object ContentNodeAdapter:Adapter<Video2> {
        val RESPONSE_NAMES = listOf("__typename")
        override fun fromJson(
            reader: JsonReader,
            customScalarAdapters: CustomScalarAdapters,
        ): Video2 {
            var typename: String? = null
            // The loop stops at the first selectName result other than 0, which leaves the reader
            // partway through the object.
            while (true) {
                when (reader.selectName(RESPONSE_NAMES)) {
                    0 -> typename =
                        StringAdapter.fromJson(
                            reader,
                            customScalarAdapters
                        )
                    else -> break
                }
            }
            // The fragment reads the same object again from its start.
            reader.rewind()
            val fragment_videoDetail = VideoDetailAdapter.readVideoDetail(
                reader,
                customScalarAdapters,
            )

            return Video2(
                typename = typename ?: missingField(reader, "__typename"),
                videoDetail = fragment_videoDetail
            )
        }

        override fun toJson(
            writer: JsonWriter,
            customScalarAdapters: CustomScalarAdapters,
            value: Video2
        ) {
            writer.name("__typename")
            StringAdapter.toJson(writer, customScalarAdapters, value.typename)
            // No name is written before this call, so the fragment's fields go into the same
            // object as __typename.
            VideoDetailAdapter.writeVideoDetail(writer = writer, customScalarAdapters, value = value.videoDetail)
        }
    }
