/*
 * Reads and writes a storylines block made of an API version and a list of posts, producing
 * StorylinesBlock. Each post is handled by VideoAdapter2.
 */
package app.graphql.adapter

import app.graphql.SelritiaPost
import app.graphql.StorylinesBlock
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.NullableIntAdapter
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.list
import com.apollographql.apollo.api.nullable
import com.apollographql.apollo.api.obj

object DataResponseAdapter {
  val RESPONSE_FIELDS = listOf("apiVersion", "data")
  fun read(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): StorylinesBlock {
    var apiVersion: Int? = null
    var data: List<SelritiaPost?>? = null
    // Returns from inside the loop once selectName gives an index other than 0 or 1, and fields
    // never seen stay null.
    while (true) {
      when (reader.selectName(RESPONSE_FIELDS)) {
        0 -> apiVersion = NullableIntAdapter.fromJson(reader, customScalarAdapters)
        // Posts may be null individually, and the data list itself may be null.
        1 -> data = VideoAdapter2.obj().nullable().list().nullable().fromJson(reader, customScalarAdapters)
        else -> return StorylinesBlock(
          apiVersion = apiVersion,
          data = data
        )
      }
    }
  }

  /**
   * No opening or closing brace is written here, because the caller owns the surrounding object.
   */
  fun write(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: StorylinesBlock) {
    writer.name("apiVersion")
    NullableIntAdapter.toJson(writer, customScalarAdapters, value.apiVersion)
    writer.name("data")
    VideoAdapter2.obj().nullable().list().nullable().toJson(writer, customScalarAdapters, value.data)
  }
}
