package app.graphql.adapter

import app.graphql.AllVideoRow
import app.graphql.VideoNode2
import app.util4.Assertions
import p5.Adapter
import p5.Adapters
import p5.CustomScalarAdapters
import t5.JsonReader
import t5.JsonWriter

/**
 * Wraps the video nodes of a category. Each node is read by NodeTypenameFragmentAdapter.
 */
object TermNodesAdapter : Adapter<AllVideoRow> {
    val RESPONSE_NAMES = listOf("nodes")

    override fun fromJson(
        reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters
    ): AllVideoRow {
        var nodes: List<VideoNode2>? = null
        loop@ while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> nodes = Adapters.list(Adapters.obj(NodeTypenameFragmentAdapter, true))
                    .fromJson(reader, customScalarAdapters)
                else -> break@loop
            }
        }
        // An absent "nodes" key is handed to Assertions.missingField. An empty array yields an
        // empty list.
        return AllVideoRow(
            nodes = nodes ?: Assertions.missingField(
                reader, "nodes"
            )
        )
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: AllVideoRow
    ) {
        // Written with the same list wrapper used for reading.
        writer.name("nodes")
        Adapters.list(Adapters.obj(NodeTypenameFragmentAdapter, true))
            .toJson(writer, customScalarAdapters, value.nodes)
    }
}
