package app.graphql.adapter

import app.graphql.Post
import app.graphql.PostQueryData
import p5.Adapter
import p5.Adapters
import p5.CustomScalarAdapters
import t5.JsonReader
import t5.JsonWriter

/**
 * Top-level data for the post query. A missing or null "post" leaves post null.
 */
object PostQueryAdapter: Adapter<PostQueryData> {
    val RESPONSE_NAMES = listOf("post")
    override fun fromJson(
        reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters,
    ): PostQueryData {
        var post: Post? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                // Wrapped with true, as is every shown wrapper of an adapter that calls rewind on
                // its reader.
                0 -> post = Adapters.nullable(Adapters.obj(ContentNodeTypenameAdapter, true)).fromJson(
                    reader,
                    customScalarAdapters,
                )
                else ->    break
            }
        }
        return  PostQueryData(
            post = post
        )
    }    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: PostQueryData,
    ) {
        writer.name("post")
        Adapters.nullable(Adapters.obj(ContentNodeTypenameAdapter, true)).toJson(
            writer,
            customScalarAdapters,
            value.post
        )
    }
}
