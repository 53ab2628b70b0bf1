/*
 * Converts a Post by reading __typename, rewinding, and handing the same JSON object to
 * PostsWebViewDetailsAdapter, then pairing both results. toJson writes __typename and lets the
 * fragment adapter write the rest into the same object. PostQueryAdapter wraps this adapter with
 * obj(true), so the object it reads is buffered and can be rewound.
 */
package app.graphql.adapter

import app.graph.PostsWebViewDetailsAdapter
import app.graphql.Post
import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.StringAdapter
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.missingField

object ContentNodeTypenameAdapter:Adapter<Post> {
        val RESPONSE_NAMES = listOf("__typename")
        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Post {
            var typename: String? = null
            // Only __typename is looked for, and the loop ends at the first selectName result that
            // is not 0.
            while (true) {
                when (reader.selectName(RESPONSE_NAMES)) {
                    0 -> typename =
                        StringAdapter.fromJson(reader, customScalarAdapters)
                    else -> break
                }
            }
            // The fragment reads the same object again from its start.
            reader.rewind()
            val fragment_postsWebViewDetails = PostsWebViewDetailsAdapter.fromJson(
                reader,
                customScalarAdapters,
            )
            // A missing __typename falls to missingField. The fragment result is used exactly as
            // returned.
            return Post (
                typename = typename ?: missingField(reader, "__typename"),
                postsWebViewDetails = fragment_postsWebViewDetails)
        }    override fun toJson(
            writer: JsonWriter,
            customScalarAdapters: CustomScalarAdapters,
            value: Post,
        ) {
            writer.name("__typename")
            StringAdapter.toJson(
                writer,
                customScalarAdapters,
                value.typename
            )
            // This call comes after __typename and writes no name of its own, which matches how
            // fromJson reads both parts from one object.
            PostsWebViewDetailsAdapter.toJson(writer, customScalarAdapters, value.postsWebViewDetails)
        }
}
