/*
 * Reads and writes the PlaylistsRow wrapper, whose only field is a required list of category
 * nodes. list() walks the array in order and hands each element to CategoryAdapter through
 * obj(false), which opens and closes that element's object.
 */
package app.graphql.adapter

import app.graphql.PlaylistNode4
import app.graphql.PlaylistsRow
import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.list
import com.apollographql.apollo.api.missingField
import com.apollographql.apollo.api.obj

object CategoryNodesAdapter : Adapter<PlaylistsRow> {
    val RESPONSE_NAMES = listOf("nodes")

    override fun fromJson(
        reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters
    ): PlaylistsRow {
        var nodes: List<PlaylistNode4>? = null
        loop@ while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> nodes = CategoryAdapter.obj(false).list()
                    .fromJson(reader, customScalarAdapters)
                else -> break@loop
            }
        }
        // An absent nodes key makes missingField throw. An empty array is accepted and yields an
        // empty list.
        return PlaylistsRow(
            nodes = nodes ?: missingField(
                reader, "nodes"
            )
        )
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: PlaylistsRow
    ) {
        writer.name("nodes")
        CategoryAdapter.obj(false).list()
            .toJson(writer, customScalarAdapters, value.nodes)
    }
}
