/*
 * Converts AllVideoGrid, whose only field is a required, non-null list of video nodes, to and from
 * JSON, using TypenameFragmentAdapter for each node.
 */
package app.graphql.adapter

import app.graphql.AllVideoGrid
import app.graphql.VideoNodeFirst
import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.list
import com.apollographql.apollo.api.missingField
import com.apollographql.apollo.api.obj

object NodesAdapter : Adapter<AllVideoGrid> {
    val fieldNames: List<String> = listOf("nodes")
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): AllVideoGrid {
        var nodes: List<VideoNodeFirst>? = null
        while (true) {
            when (reader.selectName(fieldNames)) {
                // obj(true) buffers each node object so TypenameFragmentAdapter can rewind inside
                // it; list() has no nullable() wrapper, so neither the array nor its elements may
                // be JSON null.
                0 -> nodes = TypenameFragmentAdapter.obj(true).list().fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // An absent nodes key throws through missingField.
        return AllVideoGrid(
            nodes = nodes ?: missingField(reader, "nodes"),
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: AllVideoGrid) {
        writer.name("nodes")
        TypenameFragmentAdapter.obj(true).list().toJson(writer, customScalarAdapters, value.nodes)
    }
}
