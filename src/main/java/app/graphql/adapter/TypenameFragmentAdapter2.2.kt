package app.graphql.adapter

import app.graph.PostsWebViewDetailsAdapter
import app.graphql.PostNode2
import app.util4.Assertions
import p5.Adapter
import p5.Adapters
import p5.CustomScalarAdapters
import t5.JsonReader
import t5.JsonWriter

/**
 * Builds PostNode2 from one JSON object read twice: first for __typename, then, after the rewind,
 * for the fields PostsWebViewDetailsAdapter takes.
 */
object TypenameFragmentAdapter2 : Adapter<PostNode2> {
    val RESPONSE_NAMES = listOf("__typename")

    override fun fromJson(
        reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters
    ): PostNode2 {
        var typename: String? = null
        loop@ while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> typename = Adapters.StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break@loop
            }
        }
        // Read the same object again for the fragment fields
        reader.rewind()
        val postsWebViewDetails = PostsWebViewDetailsAdapter.fromJson(reader, customScalarAdapters)
        // A missing __typename is reported only after the fragment fields have been read.
        return PostNode2(
            typename = typename ?: Assertions.missingField(
                reader, "__typename"
            ),
            postsWebViewDetails = postsWebViewDetails
        )
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: PostNode2
    ) {
        writer.name("__typename")
        Adapters.StringAdapter.toJson(
            writer,
            customScalarAdapters,
            value.typename
        )

        val data = PostsWebViewDetailsAdapter.RESPONSE_NAMES
        // The fragment fields are written into the same object right after __typename, not nested
        // under a name of their own.
        PostsWebViewDetailsAdapter.toJson(
            writer,
            customScalarAdapters,
            value.postsWebViewDetails
        )
    }
}
