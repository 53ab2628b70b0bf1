/*
 * Converts AllVideoRow, whose only field is a required list of video nodes, to and from JSON.
 * NodeTypenameFragmentAdapter reads and writes each array element inside obj(true). That wrapper
 * buffers the element's object so the inner adapter can rewind and read it a second time.
 */
package app.graphql.adapter

import app.graphql.AllVideoRow
import app.graphql.VideoNode2
import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.list
import com.apollographql.apollo.api.missingField
import com.apollographql.apollo.api.obj

object TermNodesAdapter : Adapter<AllVideoRow> {
    val RESPONSE_NAMES = listOf("nodes")

    override fun fromJson(
        reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters
    ): AllVideoRow {
        var nodes: List<VideoNode2>? = null
        loop@ while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> nodes = NodeTypenameFragmentAdapter.obj(true).list()
                    .fromJson(reader, customScalarAdapters)
                else -> break@loop
            }
        }
        // A row with no nodes key throws through missingField, while "nodes": [] gives an empty
        // list.
        return AllVideoRow(
            nodes = nodes ?: missingField(
                reader, "nodes"
            )
        )
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: AllVideoRow
    ) {
        writer.name("nodes")
        NodeTypenameFragmentAdapter.obj(true).list()
            .toJson(writer, customScalarAdapters, value.nodes)
    }
}
