/*
 * Handles a VideoNode in the same two-pass way as the other typename-plus-detail adapters here. It
 * takes __typename, rewinds, and lets VideoDetailAdapter read the detail from the same object.
 */
package app.graphql.adapter

import app.graph.VideoDetailAdapter
import app.graphql.VideoNode
import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.StringAdapter
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.missingField

// VideoNode
object FragmentWithTypenameAdapter : Adapter<VideoNode> {
    val fieldNames: List<String> = listOf("__typename")
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): VideoNode {
        var typename: String? = null
        while (true) {
            when (reader.selectName(fieldNames)) {
                0 -> typename = StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // rewind works only when the reader holds the object buffered; without it,
        // VideoDetailAdapter would start after __typename and miss any earlier keys.
        reader.rewind()
        val videoDetail = VideoDetailAdapter.readVideoDetail(reader, customScalarAdapters)
        // typename is checked after the detail is read; an absent key throws through missingField.
        return VideoNode(
            __typename = typename ?: missingField(reader, "__typename"),
            videoDetail = videoDetail
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: VideoNode) {
        writer.name("__typename")
        StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
        VideoDetailAdapter.writeVideoDetail(writer, customScalarAdapters, value.videoDetail)
    }
}
