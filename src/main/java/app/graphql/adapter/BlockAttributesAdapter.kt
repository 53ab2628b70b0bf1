/*
 * Maps a block object with three optional fields (apiVersion, blockEditorCategoryName and
 * attributes) between JSON and TopicBarLinkBlock. fromJson keeps each field in a local as its key
 * appears, in any order, and builds the block only after the whole object has been read. toJson
 * writes the same three keys back in a fixed order. The nested attributes object goes through
 * LinkAdapter.
 */
package app.graphql.adapter

import app.graphql.TopicBarLinkBlock
import app.graphql.NameUrlAttributes
import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.NullableIntAdapter
import com.apollographql.apollo.api.NullableStringAdapter
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.nullable
import com.apollographql.apollo.api.obj

abstract class BlockAttributesAdapter : Adapter<TopicBarLinkBlock> {

  companion object {

    /**
     * A key's position in this list is the branch number used in fromJson: 0 is apiVersion, 1 is
     * blockEditorCategoryName and 2 is attributes. Reordering the list means renumbering the when
     * branches.
     */
    val RESPONSE_NAMES = listOf("apiVersion", "blockEditorCategoryName", "attributes")


    @JvmStatic
    fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): TopicBarLinkBlock {
      var apiVersion: Int? = null
      // Holds the value of the JSON key blockEditorCategoryName. The local has a shorter name but
      // is passed to the parameter of that name below.
      var categoryName: String? = null
      var attributes: NameUrlAttributes? = null

      loop@ while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> apiVersion = NullableIntAdapter.fromJson(reader, customScalarAdapters)
          1 -> categoryName = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          // obj(false) reads the nested object straight from the stream without buffering it. If a
          // key appears twice, the later value wins because each branch just reassigns its local.
          2 -> attributes = LinkAdapter.obj(false).nullable().fromJson(reader, customScalarAdapters)
          else -> break@loop
        }
      }

      return TopicBarLinkBlock(
          apiVersion = apiVersion,
    blockEditorCategoryName = categoryName,
    attributes = attributes
      )
    }


    @JvmStatic
    fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: TopicBarLinkBlock) {

      writer.name("apiVersion")
      // Every key is written even when its value is null. So {"apiVersion":2} round-trips as
      // {"apiVersion":2,"blockEditorCategoryName":null,"attributes":null}.
      NullableIntAdapter.toJson(writer, customScalarAdapters, value.apiVersion)
      writer.name("blockEditorCategoryName")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.blockEditorCategoryName)
      writer.name("attributes")
      LinkAdapter.obj(false).nullable().toJson(writer, customScalarAdapters, value.attributes)
    }
  }
}
