/*
 * Builds a VideoDetailNode2 by reading __typename from a JSON object, rewinding, and having
 * VideoDetailAdapter.readVideoDetail read the same object for the video detail fragment. toJson
 * writes __typename and then calls writeVideoDetail with no name in between, so the fragment's
 * fields sit beside __typename. Because of the rewind, the reader given to fromJson must be able
 * to return to the object's start, as a buffered obj(true) wrapper allows.
 */
package app.graphql.adapter

import app.graph.VideoDetailAdapter
import app.graphql.VideoDetailNode2
import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.StringAdapter
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.missingField

object PostTypenameAdapter:Adapter<VideoDetailNode2>{
        val RESPONSE_NAMES = listOf("__typename")
        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): VideoDetailNode2 {
            var typename: String? = null
            // The loop stops at the first selectName result that is not 0, and the rewind below
            // returns the reader to the object's start.
            while (true) {
                when (reader.selectName(RESPONSE_NAMES)) {
                    0 -> typename =
                        StringAdapter.fromJson(reader, customScalarAdapters)
                    else -> break
                }
            }
            // The fragment reads the same object again from its start.
            reader.rewind()
            val fragment_videoDetail = VideoDetailAdapter.readVideoDetail(
                reader,
                customScalarAdapters,
            )
            // With no __typename in the response, the value comes from missingField with the field name.
            // This check runs only after the fragment has been read.
            return VideoDetailNode2(typename=typename ?: missingField(reader, "__typename"),videoDetail=fragment_videoDetail)
        }

        override fun toJson(
            writer: JsonWriter,
            customScalarAdapters: CustomScalarAdapters,
            value: VideoDetailNode2,
        ) {
            writer.name("__typename")
            StringAdapter.toJson(
                writer,
                customScalarAdapters,
                value.typename
            )
            VideoDetailAdapter.writeVideoDetail(writer = writer, customScalarAdapters = customScalarAdapters, value = value.videoDetail)
        }
}
