/*
 * Converts an object with a required "nodes" array to and from AllVideoShelf. Each element is
 * parsed by PostTypenameAdapter, behind a buffered object wrapper.
 */
package app.graphql.adapter

import app.graphql.AllVideoShelf
import app.graphql.VideoDetailNode2
import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.list
import com.apollographql.apollo.api.missingField
import com.apollographql.apollo.api.obj

object VideoConnectionAdapter : Adapter<AllVideoShelf> {


    val RESPONSE_NAMES = listOf("nodes")


    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): AllVideoShelf {
      // Elements are non-null: the adapter chain has no per-element nullable().
      var nodes: List<VideoDetailNode2>? = null

      loop@ while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // obj(true) buffers each element object in memory before PostTypenameAdapter sees it, so
          // that adapter can rewind and read the object more than once.
          0 -> nodes = PostTypenameAdapter.obj(true).list().fromJson(reader, customScalarAdapters)
          else -> break@loop
        }
      }

      // missingField throws when "nodes" never appeared; an empty array is accepted and gives an
      // empty list.
      return AllVideoShelf(
          nodes = nodes ?: missingField(reader, "nodes")
      )
    }


    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: AllVideoShelf) {

      writer.name("nodes")
      PostTypenameAdapter.obj(true).list().toJson(writer, customScalarAdapters, value.nodes)
    }
}
