package app.graphql.adapter

import app.graphql.AllVerticalVideoPage
import app.graphql.PageInfo
import app.graphql.VerticalVideoNode2
import app.util4.a_2
import p5.Adapter
import p5.Adapters
import p5.CustomScalarAdapters
import t5.JsonReader
import t5.JsonWriter

/**
 * Page of vertical videos in which both nodes and pageInfo are required.
 */
object VideoConnectionAdapter2: Adapter<AllVerticalVideoPage> {
        val RESPONSE_NAMES=listOf("nodes", "pageInfo")
        override fun fromJson(
            reader: JsonReader,
            customScalarAdapters: CustomScalarAdapters,
        ): AllVerticalVideoPage {
            var nodes: List<VerticalVideoNode2>? = null
            var pageInfo: PageInfo? = null
            // Fields may come in either order. When reading ends, a missing nodes and then a
            // missing pageInfo fall to a_2.t.
            while (true) {
                when (reader.selectName(RESPONSE_NAMES)) {
                    // Items use NodeTypenameAdapter, which rewinds, and are wrapped with true.
                    // PageInfoAdapter below reads in one pass and uses false.
                    0 -> nodes = Adapters.list(
                        Adapters.obj(NodeTypenameAdapter, true)
                    ).fromJson(
                        reader,
                        customScalarAdapters,
                    )
                    1 -> pageInfo = Adapters.obj(PageInfoAdapter, false).fromJson(
                        reader,
                        customScalarAdapters,
                    )
                    else -> return AllVerticalVideoPage(
                        nodes = nodes ?: a_2.t(reader, "nodes"),
                        pageInfo = pageInfo ?: a_2.t(reader, "pageInfo")
                    )
                }
            }
        }
        override fun toJson(
            writer: JsonWriter,
            customScalarAdapters: CustomScalarAdapters,
            value: AllVerticalVideoPage,
        ) {
            writer.name("nodes")
            Adapters.list(
                Adapters.obj(NodeTypenameAdapter, true)
            ).toJson(writer, customScalarAdapters, value.nodes)
            writer.name("pageInfo")
            Adapters.obj(
                PageInfoAdapter, false
            ).toJson(writer, customScalarAdapters, value.pageInfo)

        }
}
