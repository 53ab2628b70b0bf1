/*
 * Reads and writes FeaturedImage2 as JSON, passing its one required node to MediaAdapter wrapped
 * by obj(false) in both directions.
 */
package app.graph

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.missingField
import com.apollographql.apollo.api.obj

object FeaturedImageAdapter2 : Adapter<FeaturedImage2> {
  private val RESPONSE_NAMES = listOf("node")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): FeaturedImage2 {
    var node: Node? = null

    // A repeated node key keeps the last value, and any other name ends the loop.
    while (reader.selectName(RESPONSE_NAMES) == 0) {
      node = MediaAdapter.obj(false).fromJson(reader, customScalarAdapters)
    }

    // missingField never returns, so input without node throws rather than building a
    // FeaturedImage2.
    if (node == null) {
      missingField(reader, "node")
    }

    return FeaturedImage2(
      node = node)
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: FeaturedImage2) {
    writer.name("node")
    MediaAdapter.obj(false).toJson(writer, customScalarAdapters, value.node)
  }
}
