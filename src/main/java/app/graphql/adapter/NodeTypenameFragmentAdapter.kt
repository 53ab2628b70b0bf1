/*
 * Converts a video node made of its __typename plus a block of detail fields that share the same
 * JSON object. fromJson makes two passes over that object: first for __typename, then, after
 * rewinding, through VideoDetailAdapter.readVideoDetail. toJson writes __typename and then lets
 * VideoDetailAdapter.writeVideoDetail add its fields to the same object.
 */
package app.graphql.adapter

import app.graph.VideoDetailAdapter
import app.graphql.VideoNode2
import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.StringAdapter
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.missingField

object NodeTypenameFragmentAdapter : Adapter<VideoNode2> {
    val RESPONSE_NAMES = listOf("__typename")

    override fun fromJson(
        reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters
    ): VideoNode2 {
        var typename: String? = null
        loop@ while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> typename = StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break@loop
            }
        }
        // Read the same object again for the fragment fields
        reader.rewind()
        // The rewind above depends on the buffered reader that TermNodesAdapter supplies by
        // wrapping this adapter in obj(true).
        val todayVideoDetails = VideoDetailAdapter.readVideoDetail(reader, customScalarAdapters)
        // __typename is checked only after both passes, so a missing key throws once the detail
        // fields have already been read.
        return VideoNode2(
            __typename = typename ?: missingField(
                reader, "__typename"
            ),
            videoDetail = todayVideoDetails
        )
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: VideoNode2
    ) {
        writer.name("__typename")
        StringAdapter.toJson(
            writer,
            customScalarAdapters,
            value.__typename
        )

        val data = VideoDetailAdapter.keys
        VideoDetailAdapter.writeVideoDetail(
            writer,
            customScalarAdapters,
            value.videoDetail
        )
    }
}
