package app.graphql.adapter

import app.graphql.ArticlesList
import app.graphql.PostNode
import app.util4.a_2
import p5.Adapter
import p5.Adapters
import p5.CustomScalarAdapters
import t5.JsonReader
import t5.JsonWriter

/**
 * Required list of post nodes under "nodes". The item adapter is not wrapped in nullable.
 */
object VideoNodesAdapter: Adapter<ArticlesList> {
        val RESPONSE_NAMES = listOf("nodes")
        override fun fromJson(
            reader: JsonReader,
            customScalarAdapters: CustomScalarAdapters,
        ): ArticlesList {
            var nodes: List<PostNode>? = null
            while (true) {
                when (reader.selectName(RESPONSE_NAMES)) {
                    // Wrapped with true, like every shown wrapper of an adapter that rewinds its
                    // reader.
                    0 -> nodes =
                        Adapters.list(Adapters.obj(PostDetailsAdapter, true)).fromJson(
                            reader,
                            customScalarAdapters,
                        )
                    else -> break
                }
            }
            // A missing nodes field falls to a_2.t. An empty list is kept as empty.
            return ArticlesList(
                nodes ?: a_2.t(reader, "nodes")
            )
        }
        override fun toJson(
            writer: JsonWriter,
            customScalarAdapters: CustomScalarAdapters,
            value: ArticlesList,
        ) {
            writer.name("nodes")
            Adapters.list(Adapters.obj(PostDetailsAdapter, true)).toJson(
                writer,
                customScalarAdapters,
                value.nodes
            )
        }

}
