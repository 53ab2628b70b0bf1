/*
 * Converts a vertical video item made of __typename and the video fields that sit beside it in the
 * same JSON object. fromJson reads __typename, rewinds, and passes the whole object to
 * VideoAdapter. toJson writes __typename and then VideoAdapter's fields into the same open object.
 */
package app.graphql.adapter

import app.graph.VideoAdapter
import app.graphql.VerticalVideoItem
import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.StringAdapter
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.missingField

object TermTypenameFragmentAdapter : Adapter<VerticalVideoItem> {
    val RESPONSE_NAMES = listOf("__typename")

    override fun fromJson(
        reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters
    ): VerticalVideoItem {
        var typename: String? = null
        loop@ while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> typename = StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break@loop
            }
        }
        // Read the same object again for the fragment fields
        reader.rewind()
        // This second read from the start of the object depends on the buffered reader that
        // NodeListAdapter3 provides by wrapping this adapter in obj(true).
        val todayVideoDetails = VideoAdapter.fromJson(reader, customScalarAdapters)
        // __typename is validated only after VideoAdapter has run, so a missing key throws after
        // the video fields have been parsed.
        return VerticalVideoItem(
            typename = typename ?: missingField(
                reader, "__typename"
            ),
            verticalVideoDetails = todayVideoDetails
        )
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: VerticalVideoItem
    ) {
        writer.name("__typename")
        StringAdapter.toJson(
            writer,
            customScalarAdapters,
            value.typename
        )

        val data = VideoAdapter.responseNames
        VideoAdapter.toJson(
            writer,
            customScalarAdapters,
            value.verticalVideoDetails
        )
    }
}
