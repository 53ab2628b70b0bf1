package app.graphql.adapter

import app.graphql.Name
import app.graphql.VideoTypesList
import app.graphql.assertions.missingField
import app.graphql.runtime.Adapters
import app.graphql.runtime.CustomScalarAdapters
import app.graphql.runtime.ResponseAdapter
import app.graphql.json.JsonReader
import app.graphql.json.JsonWriter2

/**
 * Wraps the list of names read for videoTypes.
 */
object NameConnectionAdapter : ResponseAdapter<VideoTypesList> {


    val RESPONSE_NAMES = listOf("nodes")


    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): VideoTypesList {
      var nodes: List<Name?>? = null

      loop@ while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // A repeated nodes key replaces the earlier list instead of adding to it.
          0 -> nodes = Adapters.obj(NameAdapter,false).list().fromJson(reader, customScalarAdapters)
          else -> break@loop
        }
      }

      // If the key never appears, missingField is called; there is no empty-list default.
      return VideoTypesList(
          nodes = nodes ?: missingField(reader, "nodes")
      )
    }


    override fun toJson(writer: JsonWriter2, customScalarAdapters: CustomScalarAdapters, value: VideoTypesList) {

      writer.name("nodes")
      Adapters.obj(NameAdapter,false).list().toJson(writer, customScalarAdapters, value.nodes)
    }
}
