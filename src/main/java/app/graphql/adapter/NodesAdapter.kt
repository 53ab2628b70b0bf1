package app.graphql.adapter

import app.graphql.AllVideoGrid
import app.graphql.VideoNodeFirst
import app.util4.SharedUtils
import p5.Adapter
import p5.CustomScalarAdapters
import p5.list
import p5.obj
import t5.JsonReader
import t5.JsonWriter

object NodesAdapter : Adapter<AllVideoGrid> {
    val fieldNames: List<String> = listOf("nodes")
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): AllVideoGrid {
        var nodes: List<VideoNodeFirst>? = null
        while (true) {
            when (reader.selectName(fieldNames)) {
                // nodes is required, and each list element is read through
                // TypenameFragmentAdapter.
                0 -> nodes = TypenameFragmentAdapter.obj(true).list().fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // A missing nodes key goes to SharedUtils.missingField. An empty list is accepted as is.
        return AllVideoGrid(
            nodes = nodes ?: SharedUtils.missingField(reader, "nodes"),
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: AllVideoGrid) {
        writer.name("nodes")
        TypenameFragmentAdapter.obj(true).list().toJson(writer, customScalarAdapters, value.nodes)
    }
}
