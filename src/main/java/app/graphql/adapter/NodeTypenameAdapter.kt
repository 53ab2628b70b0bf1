/*
 * Builds a VerticalVideoNode2 from one JSON object. It reads __typename first and then, after a
 * rewind, passes the whole object to VideoAdapter for the vertical video details. toJson writes
 * __typename and then has VideoAdapter write its fields into the same object.
 * VideoConnectionAdapter2 reads each node through obj(true), which buffers the object so the
 * rewind can return to its start.
 */
package app.graphql.adapter

import app.graph.VideoAdapter
import app.graphql.VerticalVideoNode2
import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.StringAdapter
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.missingField

object NodeTypenameAdapter: Adapter<VerticalVideoNode2> {
        val RESPONSE_NAMES = listOf("__typename")
        override fun fromJson(
            reader: JsonReader,
            customScalarAdapters: CustomScalarAdapters,
        ): VerticalVideoNode2 {
            var typename: String? = null
            // Reading stops at the first selectName result other than 0, so the reader is left
            // partway through the object until the rewind below.
            while (true) {
                when (reader.selectName(RESPONSE_NAMES)) {
                    0 -> typename =
                        StringAdapter.fromJson(reader, customScalarAdapters)
                    else -> break
                }
            }
            // The fragment reads the same object again from its start.
            reader.rewind()
            val fragment_verticalVideoDetails = VideoAdapter.fromJson(
                reader,
                customScalarAdapters,
            )
            // A missing __typename falls to missingField only after VideoAdapter has already read
            // the object.
            return VerticalVideoNode2(
                typename = typename ?: missingField(reader, "__typename"),
                verticalVideoDetails = fragment_verticalVideoDetails
            )
        }

        override fun toJson(
            writer: JsonWriter,
            customScalarAdapters: CustomScalarAdapters,
            value: VerticalVideoNode2
        ) {
            writer.name("__typename")
            StringAdapter.toJson(
                writer,
                customScalarAdapters,
                value.typename
            )
            VideoAdapter.toJson(
                writer = writer,
                customScalarAdapters = customScalarAdapters,
                value = value.verticalVideoDetails
            )
        }
    }
