package app.graphql.adapter

import app.graphql.TopicBarLinkBlock
import app.graphql.NameUrlAttributes
import app.graphql.runtime.Adapters
import app.graphql.runtime.CustomScalarAdapters
import app.graphql.runtime.ResponseAdapter
import app.graphql.json.JsonReader
import app.graphql.json.JsonWriter2

/**
 * The class is abstract; the companion's static fromJson and toJson do the work.
 */
abstract class BlockAttributesAdapter : ResponseAdapter<TopicBarLinkBlock> {

  companion object {

    /**
     * These are the same keys as the other block adapters, but here attributes is a single
     * LinkAdapter object. The order must match the when branches.
     */
    val RESPONSE_NAMES = listOf("apiVersion", "blockEditorCategoryName", "attributes")


    @JvmStatic
    fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): TopicBarLinkBlock {
      var apiVersion: Int? = null
      var categoryName: String? = null
      var attributes: NameUrlAttributes? = null

      loop@ while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> apiVersion = Adapters.nullableInt.fromJson(reader, customScalarAdapters)
          1 -> categoryName = Adapters.nullableString.fromJson(reader, customScalarAdapters)
          2 -> attributes = Adapters.obj(LinkAdapter,false).nullable().fromJson(reader, customScalarAdapters)
          else -> break@loop
        }
      }

      // All three fields are optional, and absent keys leave them null.
      return TopicBarLinkBlock(
          apiVersion = apiVersion,
    categoryName = categoryName,
    attributes = attributes
      )
    }


    @JvmStatic
    fun toJson(writer: JsonWriter2, customScalarAdapters: CustomScalarAdapters, value: TopicBarLinkBlock) {

      writer.name("apiVersion")
      Adapters.nullableInt.toJson(writer, customScalarAdapters, value.apiVersion)
      // categoryName goes out under the JSON key blockEditorCategoryName, so a read after a write
      // finds it again.
      writer.name("blockEditorCategoryName")
      Adapters.nullableString.toJson(writer, customScalarAdapters, value.categoryName)
      writer.name("attributes")
      Adapters.obj(LinkAdapter,false).nullable().toJson(writer, customScalarAdapters, value.attributes)
    }
  }
}
