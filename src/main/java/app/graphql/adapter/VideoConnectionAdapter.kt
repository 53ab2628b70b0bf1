package app.graphql.adapter

import app.graphql.AllVideoShelf
import app.graphql.Node
import app.graphql.assertions.missingField
import app.graphql.runtime.Adapters
import app.graphql.runtime.CustomScalarAdapters
import app.graphql.runtime.ResponseAdapter
import app.graphql.json.JsonReader
import app.graphql.json.JsonWriter2

/**
 * Holds a list of Node values like VideoListAdapter does, but each item is parsed by
 * PostTypenameAdapter.
 */
object VideoConnectionAdapter : ResponseAdapter<AllVideoShelf> {


    val RESPONSE_NAMES = listOf("nodes")


    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): AllVideoShelf {
      var nodes: List<Node?>? = null

      loop@ while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> nodes = Adapters.obj(PostTypenameAdapter,true).list().fromJson(reader, customScalarAdapters)
          else -> break@loop
        }
      }

      // nodes is required. If the key never appears, missingField is called instead of building an
      // empty shelf.
      return AllVideoShelf(
          nodes = nodes ?: missingField(reader, "nodes")
      )
    }


    override fun toJson(writer: JsonWriter2, customScalarAdapters: CustomScalarAdapters, value: AllVideoShelf) {

      writer.name("nodes")
      Adapters.obj(PostTypenameAdapter,true).list().toJson(writer, customScalarAdapters, value.nodes)
    }
}
