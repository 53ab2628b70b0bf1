/*
 * Converts one page of vertical videos, made of a required list of nodes, each read by
 * NodeTypenameAdapter, and a required pageInfo read by PageInfoAdapter. AllVerticalVideoAdapter
 * reaches this adapter through a nullable wrapper, so the page as a whole may be null even though
 * both of its fields are required.
 */
package app.graphql.adapter

import app.graphql.AllVerticalVideoPage
import app.graphql.PageInfo
import app.graphql.VerticalVideoNode2
import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.list
import com.apollographql.apollo.api.missingField
import com.apollographql.apollo.api.obj

object VideoConnectionAdapter2: Adapter<AllVerticalVideoPage> {
        val RESPONSE_NAMES=listOf("nodes", "pageInfo")
        override fun fromJson(
            reader: JsonReader,
            customScalarAdapters: CustomScalarAdapters,
        ): AllVerticalVideoPage {
            var nodes: List<VerticalVideoNode2>? = null
            var pageInfo: PageInfo? = null
            // Fields may come in either order. When reading ends, a missing nodes and then a
            // missing pageInfo fall to missingField.
            while (true) {
                when (reader.selectName(RESPONSE_NAMES)) {
                    // obj(true) buffers each node object because NodeTypenameAdapter rewinds to
                    // read it a second time. Neither the list nor its elements carry a nullable
                    // wrapper. Example: {"pageInfo": {...}, "nodes": []} gives an empty nodes
                    // list.
                    0 -> nodes = NodeTypenameAdapter.obj(true).list().fromJson(
                        reader,
                        customScalarAdapters,
                    )
                    1 -> pageInfo = PageInfoAdapter.obj(false).fromJson(
                        reader,
                        customScalarAdapters,
                    )
                    else -> return AllVerticalVideoPage(
                        nodes = nodes ?: missingField(reader, "nodes"),
                        pageInfo = pageInfo ?: missingField(reader, "pageInfo")
                    )
                }
            }
        }
        override fun toJson(
            writer: JsonWriter,
            customScalarAdapters: CustomScalarAdapters,
            value: AllVerticalVideoPage,
        ) {
            // Both fields are written every time, nodes first and then pageInfo.
            writer.name("nodes")
            NodeTypenameAdapter.obj(true).list().toJson(writer, customScalarAdapters, value.nodes)
            writer.name("pageInfo")
            PageInfoAdapter.obj(false).toJson(writer, customScalarAdapters, value.pageInfo)

        }
}
