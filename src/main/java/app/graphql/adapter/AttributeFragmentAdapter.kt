/*
 * Reads and writes a VideoNodeSecond, which is a __typename string plus the video detail fields
 * that VideoDetailAdapter takes from the same JSON object. Reading makes two passes over that
 * object, so the reader must be able to rewind to its start.
 */
package app.graphql.adapter

import app.graph.VideoDetailAdapter
import app.graphql.VideoNodeSecond
import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.StringAdapter
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.missingField

// VideoNodeSecond
object AttributeFragmentAdapter : Adapter<VideoNodeSecond> {
    val fieldNames: List<String> = listOf("__typename")
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): VideoNodeSecond {
        var typename: String? = null
        while (true) {
            when (reader.selectName(fieldNames)) {
                0 -> typename = StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // Returns to the object's start so VideoDetailAdapter sees every key, including those
        // skipped while looking for __typename.
        reader.rewind()
        val videoDetail = VideoDetailAdapter.readVideoDetail(reader, customScalarAdapters)
        // An absent __typename throws through missingField, but only after the detail has already
        // been read.
        return VideoNodeSecond(
            __typename = typename ?: missingField(reader, "__typename"),
            videoDetail = videoDetail
        )
    }

    /**
     * The detail fields are written into the same object right after __typename, not nested under
     * a key of their own.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: VideoNodeSecond) {
        writer.name("__typename")
        StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
        VideoDetailAdapter.writeVideoDetail(writer, customScalarAdapters, value.videoDetail)
    }
}
