/*
 * Converts an ArticlesList, whose required nodes list is read and written element by element by
 * PostDetailsAdapter. ArticlesAdapter reaches this adapter through a nullable wrapper for its
 * articles field.
 */
package app.graphql.adapter

import app.graphql.ArticlesList
import app.graphql.PostNode
import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.list
import com.apollographql.apollo.api.missingField
import com.apollographql.apollo.api.obj

object VideoNodesAdapter: Adapter<ArticlesList> {
        val RESPONSE_NAMES = listOf("nodes")
        override fun fromJson(
            reader: JsonReader,
            customScalarAdapters: CustomScalarAdapters,
        ): ArticlesList {
            var nodes: List<PostNode>? = null
            while (true) {
                when (reader.selectName(RESPONSE_NAMES)) {
                    // obj(true) buffers each node because PostDetailsAdapter rewinds to read the
                    // object twice. Neither the list nor its elements are wrapped in nullable.
                    0 -> nodes =
                        PostDetailsAdapter.obj(true).list().fromJson(
                            reader,
                            customScalarAdapters,
                        )
                    else -> break
                }
            }
            // A missing nodes field falls to missingField. An empty list is kept as empty.
            return ArticlesList(
                nodes ?: missingField(reader, "nodes")
            )
        }
        override fun toJson(
            writer: JsonWriter,
            customScalarAdapters: CustomScalarAdapters,
            value: ArticlesList,
        ) {
            writer.name("nodes")
            // Writing uses the same buffered object chain as reading, so each PostNode is written
            // as one object.
            PostDetailsAdapter.obj(true).list().toJson(
                writer,
                customScalarAdapters,
                value.nodes
            )
        }

}
