package app.graphql.adapter

import app.graphql.CategoryTerm
import app.graphql.TopicBarTopicBlock
import app.graphql.runtime.Adapters
import app.graphql.runtime.CustomScalarAdapters
import app.graphql.runtime.ResponseAdapter
import app.graphql.json.JsonReader
import app.graphql.json.JsonWriter2

/**
 * The class is abstract; the companion's static fromJson and toJson do the work.
 */
abstract class BlockAttributesV2Adapter : ResponseAdapter<TopicBarTopicBlock> {

  companion object {

    /**
     * These are the same keys as the link block, but attributes here is a single TermAdapter
     * object. The indexes must match the when branches.
     */
    val RESPONSE_NAMES = listOf("apiVersion", "blockEditorCategoryName", "attributes")


    @JvmStatic
    fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): TopicBarTopicBlock {
      var apiVersion: Int? = null
      var categoryName: String? = null
      var attributes: CategoryTerm? = null

      loop@ while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> apiVersion = Adapters.nullableInt.fromJson(reader, customScalarAdapters)
          1 -> categoryName = Adapters.nullableString.fromJson(reader, customScalarAdapters)
          2 -> attributes = Adapters.obj(TermAdapter,false).nullable().fromJson(reader, customScalarAdapters)
          else -> break@loop
        }
      }

      // All three fields are optional, and absent keys leave them null.
      return TopicBarTopicBlock(
          apiVersion = apiVersion,
    categoryName = categoryName,
    attributes = attributes
      )
    }


    @JvmStatic
    fun toJson(writer: JsonWriter2, customScalarAdapters: CustomScalarAdapters, value: TopicBarTopicBlock) {

      writer.name("apiVersion")
      Adapters.nullableInt.toJson(writer, customScalarAdapters, value.apiVersion)
      // categoryName is written under the JSON key blockEditorCategoryName, matching what fromJson
      // reads.
      writer.name("blockEditorCategoryName")
      Adapters.nullableString.toJson(writer, customScalarAdapters, value.categoryName)
      writer.name("attributes")
      Adapters.obj(TermAdapter,false).nullable().toJson(writer, customScalarAdapters, value.attributes)
    }
  }
}
