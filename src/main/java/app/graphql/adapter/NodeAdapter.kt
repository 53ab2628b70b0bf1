/*
 * Parses a polymorphic node that carries a "__typename" string plus the fields of a video fragment
 * stored in the same JSON object, producing a VerticalVideoNode. fromJson reads the object twice.
 * The first pass picks out only __typename; the reader is then rewound so the VideoAdapter
 * imported from app.graph can read the whole object again. toJson writes both parts back into a
 * single flat object.
 */
package app.graphql.adapter

import app.graph.VideoAdapter
import app.graphql.VerticalVideoNode
import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.StringAdapter
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.missingField

object NodeAdapter : Adapter<VerticalVideoNode> {


    val RESPONSE_NAMES = listOf("__typename")


    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): VerticalVideoNode {
      var __typename: String? = null

      loop@ while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // StringAdapter is the non-null string adapter; the typename is required, unlike most
          // fields in these adapters.
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break@loop
        }
      }
      // The fragment fields are read from the same object again
      reader.rewind()
      // Because of the rewind, this pass starts at the first key again, so it sees __typename and
      // any keys the first loop skipped. The reader handed in must support rewinding, which the
      // buffered obj(true) wrapper provides.
      val verticalVideoDetails = VideoAdapter.fromJson(reader, customScalarAdapters)
      // The Elvis check runs while the result is being built, so a missing __typename is reported
      // only after the fragment has already been parsed.
      return VerticalVideoNode(
          typename = __typename ?: missingField(reader, "__typename"),
    verticalVideoDetails = verticalVideoDetails
      )
    }


    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: VerticalVideoNode) {

      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.typename)
      // The fragment's fields go into the same object right after __typename, under no key of
      // their own, matching how fromJson reads them.
      VideoAdapter.toJson(writer, customScalarAdapters, value.verticalVideoDetails)
    }
}
