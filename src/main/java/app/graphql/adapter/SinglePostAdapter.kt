/*
 * Converts SinglePostQueryData, whose one nullable post field is read and written by
 * TypenameFragmentAdapter2.
 */
package app.graphql.adapter

import app.graphql.PostNode2
import app.graphql.SinglePostQueryData
import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.nullable
import com.apollographql.apollo.api.obj

object SinglePostAdapter:Adapter<SinglePostQueryData> {
        val RESPONSE_NAMES = listOf("post")
        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SinglePostQueryData {
            var post: PostNode2?= null
            while (true) {
                when (reader.selectName(RESPONSE_NAMES)) {
                    // obj(true) buffers the post object, which TypenameFragmentAdapter2 needs
                    // because it rewinds to read the object again for its fragment. nullable maps
                    // a JSON null post to null.
                    0 ->post=TypenameFragmentAdapter2.obj(true).nullable().fromJson(reader,customScalarAdapters)
                    else -> break
                }

            }
            // A post that never appears also ends as null, because there is no missingField check.
            return SinglePostQueryData(post = post)
        }

        override fun toJson(
            writer: JsonWriter,
            customScalarAdapters: CustomScalarAdapters,
            value: SinglePostQueryData,
        ) {
            writer.name("post")
            TypenameFragmentAdapter2.obj(true).nullable().toJson(
                writer,
                customScalarAdapters,
                value.post
            )
        }
}
