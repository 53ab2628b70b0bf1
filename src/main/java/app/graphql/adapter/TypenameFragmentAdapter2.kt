/*
 * Builds a PostNode2 by reading __typename from one JSON object, rewinding, and passing the same
 * object to PostsWebViewDetailsAdapter for the web view details fragment. toJson writes __typename
 * and then the fragment's fields with no name between them, so both share one object.
 * SinglePostAdapter reads it through obj(true), which buffers the object so the rewind can return
 * to its start.
 */
package app.graphql.adapter

import app.graph.PostsWebViewDetailsAdapter
import app.graphql.PostNode2
import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.StringAdapter
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.missingField

object TypenameFragmentAdapter2: Adapter<PostNode2> {
        /**
         * Unlike the other adapters here, this object keeps its name list private.
         */
        private val RESPONSE_NAMES= listOf("__typename")

        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PostNode2{
            var typename: String? = null
            while (true) {
                when (reader.selectName(RESPONSE_NAMES)) {
                    // The loop ends at the first selectName result other than 0, before the
                    // rewind.
                    0 -> typename = StringAdapter.fromJson(reader, customScalarAdapters)
                    else -> break
                }
            }
            // The fragment reads the same object again from its start.
            reader.rewind()
            val fragment_postsWebViewDetails = PostsWebViewDetailsAdapter.fromJson(
                reader,
                customScalarAdapters,
            )
            // A missing __typename falls to missingField, checked after the fragment read.
            return PostNode2(
                typename = typename ?: missingField(reader, "__typename"),
                postsWebViewDetails = fragment_postsWebViewDetails
            )
        }

        override fun toJson(
            writer: JsonWriter,
            customScalarAdapters: CustomScalarAdapters,
            value: PostNode2
        ) {
            writer.name("__typename")
            StringAdapter.toJson(
                writer,
                customScalarAdapters,
                value.typename
            )
            PostsWebViewDetailsAdapter.toJson(writer, customScalarAdapters, value.postsWebViewDetails)
        }

}
