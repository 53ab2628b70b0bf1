/*
 * Reads and writes the JSON for TopicBarTopicBlock, a block with the same three keys as the link
 * block but whose attributes are a CategoryTerm parsed by TermAdapter. All three fields are
 * optional: an absent key leaves its local null and never raises an error. Unknown keys are
 * skipped by selectName. Output always contains all three keys in list order.
 */
package app.graphql.adapter

import app.graphql.CategoryTerm
import app.graphql.TopicBarTopicBlock
import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.NullableIntAdapter
import com.apollographql.apollo.api.NullableStringAdapter
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.nullable
import com.apollographql.apollo.api.obj

abstract class BlockAttributesV2Adapter : Adapter<TopicBarTopicBlock> {

  companion object {

    /**
     * The indices 0 to 2 of this list must line up with the when branches in fromJson.
     */
    val RESPONSE_NAMES = listOf("apiVersion", "blockEditorCategoryName", "attributes")


    @JvmStatic
    fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): TopicBarTopicBlock {
      var apiVersion: Int? = null
      var categoryName: String? = null
      // Filled only through TermAdapter. It stays null both when the key is missing and when its
      // value is JSON null.
      var attributes: CategoryTerm? = null

      loop@ while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> apiVersion = NullableIntAdapter.fromJson(reader, customScalarAdapters)
          1 -> categoryName = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          // nullable() turns a JSON null into a null CategoryTerm instead of handing it to
          // TermAdapter. obj(false) parses the object in place without first copying it into
          // memory.
          2 -> attributes = TermAdapter.obj(false).nullable().fromJson(reader, customScalarAdapters)
          else -> break@loop
        }
      }

      // At this point every key has been consumed. For example, {"attributes":null,"apiVersion":1}
      // yields apiVersion 1, blockEditorCategoryName null and attributes null.
      return TopicBarTopicBlock(
          apiVersion = apiVersion,
    blockEditorCategoryName = categoryName,
    attributes = attributes
      )
    }


    @JvmStatic
    fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: TopicBarTopicBlock) {

      // The write order is apiVersion, blockEditorCategoryName, attributes, whatever order the
      // keys had in the input.
      writer.name("apiVersion")
      NullableIntAdapter.toJson(writer, customScalarAdapters, value.apiVersion)
      writer.name("blockEditorCategoryName")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.blockEditorCategoryName)
      writer.name("attributes")
      TermAdapter.obj(false).nullable().toJson(writer, customScalarAdapters, value.attributes)
    }
  }
}
