/*
 * Converts PostQueryData, whose one nullable post field is read and written by
 * ContentNodeTypenameAdapter.
 */
package app.graphql.adapter

import app.graphql.Post
import app.graphql.PostQueryData
import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.nullable
import com.apollographql.apollo.api.obj

object PostQueryAdapter: Adapter<PostQueryData> {
    val RESPONSE_NAMES = listOf("post")
    override fun fromJson(
        reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters,
    ): PostQueryData {
        var post: Post? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                // obj(true) buffers the post object so ContentNodeTypenameAdapter can rewind and
                // read it a second time for its fragment. nullable turns a JSON null post into
                // null.
                0 -> post = ContentNodeTypenameAdapter.obj(true).nullable().fromJson(
                    reader,
                    customScalarAdapters,
                )
                else ->    break
            }
        }
        // A response without post also yields a null post, since no missingField check is made.
        return  PostQueryData(
            post = post
        )
    }    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: PostQueryData,
    ) {
        writer.name("post")
        ContentNodeTypenameAdapter.obj(true).nullable().toJson(
            writer,
            customScalarAdapters,
            value.post
        )
    }
}
