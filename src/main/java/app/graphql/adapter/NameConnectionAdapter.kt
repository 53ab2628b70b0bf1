/*
 * Converts an object with a required "nodes" array to and from VideoTypesList. Each array element
 * is an object parsed by NameAdapter.
 */
package app.graphql.adapter

import app.graphql.Name
import app.graphql.VideoTypesList
import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.list
import com.apollographql.apollo.api.missingField
import com.apollographql.apollo.api.obj

object NameConnectionAdapter : Adapter<VideoTypesList> {


    val RESPONSE_NAMES = listOf("nodes")


    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): VideoTypesList {
      // Non-null elements are expected; list() is used without a per-element nullable(), unlike
      // the innerBlocks chain.
      var nodes: List<Name>? = null

      loop@ while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // obj(false) opens and closes each element object around NameAdapter, which itself reads
          // only the keys.
          0 -> nodes = NameAdapter.obj(false).list().fromJson(reader, customScalarAdapters)
          else -> break@loop
        }
      }

      // missingField throws if "nodes" never appeared, so a VideoTypesList always carries a list.
      // An empty JSON array still succeeds and gives an empty list.
      return VideoTypesList(
          nodes = nodes ?: missingField(reader, "nodes")
      )
    }


    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: VideoTypesList) {

      writer.name("nodes")
      NameAdapter.obj(false).list().toJson(writer, customScalarAdapters, value.nodes)
    }
}
