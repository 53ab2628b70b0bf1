package app.graphql.adapter

import app.graphql.Node
import app.graphql.assertions.missingField
import app.graph.VideoDetailAdapter
import app.graphql.runtime.Adapters
import app.graphql.runtime.CustomScalarAdapters
import app.graphql.runtime.ResponseAdapter
import app.graphql.json.JsonReader
import app.graphql.json.JsonWriter2

/**
 * The __typename field and the VideoDetail fragment both come from the same JSON object.
 */
object VideoNodeAdapter : ResponseAdapter<Node> {


    val RESPONSE_NAMES = listOf("__typename")


    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Node {
      var __typename: String? = null

      loop@ while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = Adapters.string.fromJson(reader, customScalarAdapters)
          else -> break@loop
        }
      }
      // The fragment fields are read from the same object again
      reader.rewind()
      // __typename is validated only after VideoDetailAdapter has read the object, so a missing
      // __typename fails after that parse.
      val videoDetail = VideoDetailAdapter.fromJson(reader, customScalarAdapters)
      return Node(
          __typename = __typename ?: missingField(reader, "__typename"),
    videoDetail = videoDetail
      )
    }


    override fun toJson(writer: JsonWriter2, customScalarAdapters: CustomScalarAdapters, value: Node) {

      writer.name("__typename")
      Adapters.string.toJson(writer, customScalarAdapters, value.__typename)
      // The VideoDetail fields are written flat, after __typename, into the same object.
      VideoDetailAdapter.toJson(writer, customScalarAdapters, value.videoDetail)
    }
}
