/*
 * Converts an object with a required "nodes" array to and from AllPeldeRio. Each element is parsed
 * by VideoNodeAdapter, which reads every element object twice by rewinding.
 */
package app.graphql.adapter

import app.graphql.AllPeldeRio
import app.graphql.Node
import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.list
import com.apollographql.apollo.api.missingField
import com.apollographql.apollo.api.obj

object VideoListAdapter : Adapter<AllPeldeRio> {


    val RESPONSE_NAMES = listOf("nodes")


    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): AllPeldeRio {
      var nodes: List<Node>? = null

      loop@ while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // obj(true) is needed here because VideoNodeAdapter calls reader.rewind(). Buffering
          // each element into memory gives it a reader it can move back to the start of the
          // object.
          0 -> nodes = VideoNodeAdapter.obj(true).list().fromJson(reader, customScalarAdapters)
          else -> break@loop
        }
      }

      // The list may be empty, but the key must be present; otherwise missingField throws.
      return AllPeldeRio(
          nodes = nodes ?: missingField(reader, "nodes")
      )
    }


    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: AllPeldeRio) {

      writer.name("nodes")
      VideoNodeAdapter.obj(true).list().toJson(writer, customScalarAdapters, value.nodes)
    }
}
