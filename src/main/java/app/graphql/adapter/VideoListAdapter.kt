package app.graphql.adapter

import app.graphql.AllPeldeRio
import app.graphql.Node
import app.graphql.assertions.missingField
import app.graphql.runtime.Adapters
import app.graphql.runtime.CustomScalarAdapters
import app.graphql.runtime.ResponseAdapter
import app.graphql.json.JsonReader
import app.graphql.json.JsonWriter2

/**
 * Each item in nodes is a Node parsed by VideoNodeAdapter.
 */
object VideoListAdapter : ResponseAdapter<AllPeldeRio> {


    val RESPONSE_NAMES = listOf("nodes")


    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): AllPeldeRio {
      var nodes: List<Node?>? = null

      loop@ while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> nodes = Adapters.obj(VideoNodeAdapter,true).list().fromJson(reader, customScalarAdapters)
          else -> break@loop
        }
      }

      // nodes is required. If the key never appears, missingField is called rather than returning
      // an empty carousel.
      return AllPeldeRio(
          nodes = nodes ?: missingField(reader, "nodes")
      )
    }


    override fun toJson(writer: JsonWriter2, customScalarAdapters: CustomScalarAdapters, value: AllPeldeRio) {

      writer.name("nodes")
      Adapters.obj(VideoNodeAdapter,true).list().toJson(writer, customScalarAdapters, value.nodes)
    }
}
