/*
 * Builds a PostNode from one JSON object in two passes. A loop first picks out __typename, and
 * then a rewind lets PostAdapter.readPost read the same object from its start. toJson writes
 * __typename and then calls PostAdapter.writePost with no name in between, so both parts share one
 * object. VideoNodesAdapter reads each of its nodes through this adapter wrapped in obj(true),
 * which buffers the object and makes the rewind possible.
 */
package app.graphql.adapter

import app.graph.PostAdapter
import app.graphql.PostNode
import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.StringAdapter
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.missingField

object PostDetailsAdapter: Adapter<PostNode> {
        val RESPONSE_NAMES = listOf("__typename")
        override fun fromJson(
            reader: JsonReader,
            customScalarAdapters: CustomScalarAdapters,
        ): PostNode {
            var typename: String? = null
            // The loop ends at the first selectName result that is not 0, so the reader may stop
            // partway through the object.
            while (true) {
                when (reader.selectName(RESPONSE_NAMES)) {
                    0 -> typename =
                        StringAdapter.fromJson(
                            reader,
                            customScalarAdapters
                        )

                    else -> break
                }
            }
            // The fragment reads the same object again from its start.
            reader.rewind()
            val fragment_posts = PostAdapter.readPost(
                reader,
                customScalarAdapters,
            )
            // A missing __typename falls to missingField. This check runs only after the fragment has
            // been read.
            return PostNode(
                typename = typename ?: missingField(reader, "__typename"),
                posts = fragment_posts
            )
        }

        override fun toJson(
            writer: JsonWriter,
            customScalarAdapters: CustomScalarAdapters,
            value: PostNode
        ) {
            writer.name("__typename")
            StringAdapter.toJson(
                writer,
                customScalarAdapters,
                value.typename
            )
            // Because no name is written before this call, the post fields land beside __typename,
            // matching the single object fromJson reads twice.
            PostAdapter.writePost(
                writer = writer,
                customScalarAdapters = customScalarAdapters,
                value = value.posts
            )
        }
    }
