package app.graphql.adapter

import app.graphql.AllVerticalVideoListing
import app.graphql.VerticalVideoItem
import app.util4.Assertions
import p5.Adapter
import p5.Adapters
import p5.CustomScalarAdapters
import t5.JsonReader
import t5.JsonWriter

/**
 * Adapts the listing that holds the vertical video nodes. Each node is read through
 * TermTypenameFragmentAdapter.
 */
object NodeListAdapter3 : Adapter<AllVerticalVideoListing> {
    val RESPONSE_NAMES = listOf("nodes")

    override fun fromJson(
        reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters
    ): AllVerticalVideoListing {
        var nodes: List<VerticalVideoItem>? = null
        loop@ while (true) {
            // selectName gives an index into RESPONSE_NAMES. Any other result ends the loop.
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> nodes = Adapters.list(Adapters.obj(TermTypenameFragmentAdapter, true))
                    .fromJson(reader, customScalarAdapters)
                else -> break@loop
            }
        }
        // An absent "nodes" key goes to Assertions.missingField instead of yielding an empty list.
        return AllVerticalVideoListing(
            nodes = nodes ?: Assertions.missingField(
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
        Adapters.list(Adapters.obj(TermTypenameFragmentAdapter, true))
            .toJson(writer, customScalarAdapters, value.nodes)
    }
}
