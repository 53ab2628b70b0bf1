package app.graphql.adapter

import app.graph.PostsWebViewDetailsAdapter
import app.graphql.Post
import app.util4.a_2
import p5.Adapter
import p5.Adapters
import p5.CustomScalarAdapters
import t5.JsonReader
import t5.JsonWriter

/**
 * Post node made of __typename plus the posts web view details fragment, both read from one
 * object.
 */
object ContentNodeTypenameAdapter:Adapter<Post> {
        val RESPONSE_NAMES = listOf("__typename")
        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Post {
            var typename: String? = null
            while (true) {
                when (reader.selectName(RESPONSE_NAMES)) {
                    0 -> typename =
                        Adapters.StringAdapter.fromJson(reader, customScalarAdapters)
                    else -> break
                }
            }
            // The fragment reads the same object again from its start.
            reader.rewind()
            val fragment_postsWebViewDetails = PostsWebViewDetailsAdapter.fromJson(
                reader,
                customScalarAdapters,
            )
            // A missing __typename falls to a_2.t. The fragment result is used exactly as
            // returned.
            return Post (
                typename = typename ?: a_2.t(reader, "__typename"),
                postsWebViewDetails = fragment_postsWebViewDetails)
        }    override fun toJson(
            writer: JsonWriter,
            customScalarAdapters: CustomScalarAdapters,
            value: Post,
        ) {
            writer.name("__typename")
            Adapters.StringAdapter.toJson(
                writer,
                customScalarAdapters,
                value.typename
            )
            // No name or object is opened for the fragment, so its fields share the object with
            // __typename.
            PostsWebViewDetailsAdapter.toJson(writer, customScalarAdapters, value.postsWebViewDetails)
        }
}
