package app.graphql.adapter

import app.graphql.PlaylistNode4
import app.graphql.PlaylistsRow
import app.util4.Assertions
import p5.Adapter
import p5.Adapters
import p5.CustomScalarAdapters
import t5.JsonReader
import t5.JsonWriter

/**
 * Wraps the list of playlist categories, each read by CategoryAdapter.
 */
object CategoryNodesAdapter : Adapter<PlaylistsRow> {
    val RESPONSE_NAMES = listOf("nodes")

    override fun fromJson(
        reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters
    ): PlaylistsRow {
        var nodes: List<PlaylistNode4>? = null
        loop@ while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> nodes = Adapters.list(Adapters.obj(CategoryAdapter, false))
                    .fromJson(reader, customScalarAdapters)
                else -> break@loop
            }
        }
        // An absent "nodes" key goes to Assertions.missingField. An empty array gives an empty
        // list.
        return PlaylistsRow(
            nodes = nodes ?: Assertions.missingField(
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
        // Uses the same list wrapper as fromJson, so keep the two in step.
        Adapters.list(Adapters.obj(CategoryAdapter, false))
            .toJson(writer, customScalarAdapters, value.nodes)
    }
}
