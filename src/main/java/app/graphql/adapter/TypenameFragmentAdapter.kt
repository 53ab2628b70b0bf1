/*
 * Converts a VideoNodeFirst, the element type NodesAdapter reads for each grid node. It takes
 * __typename, rewinds, and lets VideoDetailAdapter read the detail fields from the same object.
 */
package app.graphql.adapter

import app.graph.VideoDetailAdapter
import app.graphql.VideoNodeFirst
import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.StringAdapter
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.missingField

// VideoNodeFirst
object TypenameFragmentAdapter : Adapter<VideoNodeFirst> {
    val fieldNames: List<String> = listOf("__typename")
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): VideoNodeFirst {
        var typename: String? = null
        while (true) {
            when (reader.selectName(fieldNames)) {
                0 -> typename = StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // Relies on the buffered reader that NodesAdapter provides through obj(true); restarting
        // the object keeps the detail read from missing keys consumed while finding __typename.
        reader.rewind()
        val videoDetail = VideoDetailAdapter.readVideoDetail(reader, customScalarAdapters)
        // An absent __typename throws through missingField, after the detail read has finished.
        return VideoNodeFirst(
            __typename = typename ?: missingField(reader, "__typename"),
            videoDetail = videoDetail
        )
    }

    /**
     * __typename and the detail fields share one JSON object when written.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: VideoNodeFirst) {
        writer.name("__typename")
        StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
        VideoDetailAdapter.writeVideoDetail(writer, customScalarAdapters, value.videoDetail)
    }
}
