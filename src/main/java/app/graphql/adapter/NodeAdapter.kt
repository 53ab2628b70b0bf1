package app.graphql.adapter

import app.graphql.VerticalVideoNode
import app.graphql.assertions.missingField
import app.graphql.fragment.VerticalVideoDetailsAdapter
import app.graphql.runtime.Adapters
import app.graphql.runtime.CustomScalarAdapters
import app.graphql.runtime.ResponseAdapter
import app.graphql.json.JsonReader
import app.graphql.json.JsonWriter2

/**
 * The __typename field and the VerticalVideoDetails fragment both come from the same JSON object.
 */
object NodeAdapter : ResponseAdapter<VerticalVideoNode> {


    val RESPONSE_NAMES = listOf("__typename")


    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): VerticalVideoNode {
      var __typename: String? = null

      loop@ while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = Adapters.string.fromJson(reader, customScalarAdapters)
          else -> break@loop
        }
      }
      // The fragment fields are read from the same object again
      reader.rewind()
      // __typename is checked only after the fragment has been parsed. A missing __typename
      // therefore fails after VerticalVideoDetailsAdapter has already run.
      val verticalVideoDetails = VerticalVideoDetailsAdapter.fromJson(reader, customScalarAdapters)
      return VerticalVideoNode(
          __typename = __typename ?: missingField(reader, "__typename"),
    verticalVideoDetails = verticalVideoDetails
      )
    }


    override fun toJson(writer: JsonWriter2, customScalarAdapters: CustomScalarAdapters, value: VerticalVideoNode) {

      writer.name("__typename")
      Adapters.string.toJson(writer, customScalarAdapters, value.__typename)
      // The fragment's fields are written straight after __typename, into the same object, with no
      // enclosing name.
      VerticalVideoDetailsAdapter.toJson(writer, customScalarAdapters, value.verticalVideoDetails)
    }
}
