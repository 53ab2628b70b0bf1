/*
 * Converts AllVerticalVideoListing, a wrapper around a required list of vertical video items, to
 * and from JSON. Each list element goes through TermTypenameFragmentAdapter wrapped in obj(true),
 * which buffers the element before it is read.
 */
package app.graphql.adapter

import app.graphql.AllVerticalVideoListing
import app.graphql.VerticalVideoItem
import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.list
import com.apollographql.apollo.api.missingField
import com.apollographql.apollo.api.obj

object NodeListAdapter3 : Adapter<AllVerticalVideoListing> {
    val RESPONSE_NAMES = listOf("nodes")

    override fun fromJson(
        reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters
    ): AllVerticalVideoListing {
        var nodes: List<VerticalVideoItem>? = null
        loop@ while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                // Buffering is needed because TermTypenameFragmentAdapter rewinds the reader to
                // read the same object twice. toJson uses the same wrapping so the two directions
                // match.
                0 -> nodes = TermTypenameFragmentAdapter.obj(true).list()
                    .fromJson(reader, customScalarAdapters)
                else -> break@loop
            }
        }
        return AllVerticalVideoListing(
            nodes = nodes ?: missingField(
                reader, "nodes"
            )
        )
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: AllVerticalVideoListing
    ) {
        writer.name("nodes")
        TermTypenameFragmentAdapter.obj(true).list()
            .toJson(writer, customScalarAdapters, value.nodes)
    }
}
