package app.graphql.adapter

import app.graphql.TopicBarBlock2
import app.graphql.TopicBarItem
import app.graphql.runtime.Adapters
import app.graphql.runtime.CustomScalarAdapters
import app.graphql.runtime.ResponseAdapter
import app.graphql.json.JsonReader
import app.graphql.json.JsonWriter2

/**
 * The class is abstract, so callers use the companion's static fromJson and toJson, not an
 * instance.
 */
abstract class BlockEditorDataAdapter : ResponseAdapter<TopicBarBlock2> {

  companion object {

    /**
     * The JSON key blockEditorCategoryName is stored in the categoryName property. The indexes
     * here must match the when branches below.
     */
    val RESPONSE_NAMES = listOf("apiVersion", "blockEditorCategoryName", "innerBlocks")


    @JvmStatic
    fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): TopicBarBlock2 {
      var apiVersion: Int? = null
      var categoryName: String? = null
      var innerBlocks: List<TopicBarItem?>? = null

      loop@ while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> apiVersion = Adapters.nullableInt.fromJson(reader, customScalarAdapters)
          1 -> categoryName = Adapters.nullableString.fromJson(reader, customScalarAdapters)
          // Both the list and each item in it may be null.
          2 -> innerBlocks = Adapters.obj(TopicBarItemAdapter,true).nullable().list().nullable().fromJson(reader, customScalarAdapters)
          else -> break@loop
        }
      }

      // No field is required, so an empty object yields a TopicBarBlock2 with all three values
      // null.
      return TopicBarBlock2(
          apiVersion = apiVersion,
    categoryName = categoryName,
    innerBlocks = innerBlocks
      )

    }


    @JvmStatic
    fun toJson(writer: JsonWriter2, customScalarAdapters: CustomScalarAdapters, value: TopicBarBlock2) {

      writer.name("apiVersion")
      Adapters.nullableInt.toJson(writer, customScalarAdapters, value.apiVersion)
      writer.name("blockEditorCategoryName")
      Adapters.nullableString.toJson(writer, customScalarAdapters, value.categoryName)
      writer.name("innerBlocks")
      Adapters.obj(TopicBarItemAdapter,true).nullable().list().nullable().toJson(writer, customScalarAdapters, value.innerBlocks)
    }
  }
}
