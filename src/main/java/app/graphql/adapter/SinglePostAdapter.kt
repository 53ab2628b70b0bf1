package app.graphql.adapter

import app.graphql.PostNode2
import app.graphql.SinglePostQueryData
import p5.Adapter
import p5.Adapters
import p5.CustomScalarAdapters
import t5.JsonReader
import t5.JsonWriter

/**
 * Top-level data for the single post query. A missing or null post leaves it null.
 */
object SinglePostAdapter:Adapter<SinglePostQueryData> {
        val RESPONSE_NAMES = listOf("post")
        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SinglePostQueryData {
            var post: PostNode2?= null
            while (true) {
                when (reader.selectName(RESPONSE_NAMES)) {
                    // Built on TypenameFragmentAdapter2 and wrapped with true, like the other
                    // rewinding node adapters.
                    0 ->post=Adapters.nullable(Adapters.obj(TypenameFragmentAdapter2, true)).fromJson(reader,customScalarAdapters)
                    else -> break
                }

            }
            return SinglePostQueryData(post = post)
        }

        override fun toJson(
            writer: JsonWriter,
            customScalarAdapters: CustomScalarAdapters,
            value: SinglePostQueryData,
        ) {
            writer.name("post")
            Adapters.nullable(Adapters.obj(TypenameFragmentAdapter2, true)).toJson(
                writer,
                customScalarAdapters,
                value.post
            )
        }
}
