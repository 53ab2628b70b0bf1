/*
 * Parses a node object holding a "__typename" string and, in the same object, the fields of a
 * video detail fragment, and builds a Node from them. The first loop takes only __typename and
 * skips everything else. The reader is then rewound, and the VideoDetailAdapter imported from
 * app.graph reads the whole object from its start. toJson writes the typename followed by the
 * fragment's fields into one flat object.
 */
package app.graphql.adapter

import app.graphql.Node
import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.StringAdapter
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.missingField
import app.graph.VideoDetailAdapter

object VideoNodeAdapter : Adapter<Node> {


    val RESPONSE_NAMES = listOf("__typename")


    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Node {
      var __typename: String? = null

      loop@ while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // The typename is read as a non-null string. Every other key is skipped on this pass and
          // picked up by the fragment pass after the rewind.
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break@loop
        }
      }
      // The fragment fields are read from the same object again
      reader.rewind()
      // This pass starts again at the object's first key. That only works because VideoListAdapter
      // wraps this adapter with obj(true), which hands it a buffered reader.
      val videoDetail = VideoDetailAdapter.fromJson(reader, customScalarAdapters)
      // The missing-typename check happens after the fragment has been parsed, since the Elvis
      // runs while the result is being built.
      return Node(
          __typename = __typename ?: missingField(reader, "__typename"),
    videoDetail = videoDetail
      )
    }


    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: Node) {

      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      // No key is written for the fragment; its fields are added directly after __typename in the
      // same object.
      VideoDetailAdapter.toJson(writer, customScalarAdapters, value.videoDetail)
    }
}
