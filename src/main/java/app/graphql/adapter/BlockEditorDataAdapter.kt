/*
 * Converts a container block, with its apiVersion, blockEditorCategoryName and a list of child
 * blocks, to and from TopicBarBlock2. The scalar fields use the library's nullable int and string
 * adapters. The child list is read and written through a chain of wrappers around
 * TopicBarItemAdapter. The same chain is used in both directions, so output has the shape that
 * input is expected to have.
 */
package app.graphql.adapter

import app.graphql.TopicBarBlock2
import app.graphql.TopicBarBlock
import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.NullableIntAdapter
import com.apollographql.apollo.api.NullableStringAdapter
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.list
import com.apollographql.apollo.api.nullable
import com.apollographql.apollo.api.obj

abstract class BlockEditorDataAdapter : Adapter<TopicBarBlock2> {

  companion object {

    val RESPONSE_NAMES = listOf("apiVersion", "blockEditorCategoryName", "innerBlocks")


    @JvmStatic
    fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): TopicBarBlock2 {
      var apiVersion: Int? = null
      var categoryName: String? = null
      // Both the list and each of its entries may be null, matching the two nullable() calls in
      // the adapter chain below.
      var innerBlocks: List<TopicBarBlock?>? = null

      loop@ while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> apiVersion = NullableIntAdapter.fromJson(reader, customScalarAdapters)
          1 -> categoryName = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          // Reading the chain inside out: each element is an object parsed by TopicBarItemAdapter
          // and buffered in memory by obj(true), so the item adapter can rewind over it. Then
          // nullable() applies per element, list() handles the array, and the last nullable()
          // covers the whole field. So [null,{...}] gives a two-entry list whose first entry is
          // null, and "innerBlocks":null gives a null list.
          2 -> innerBlocks = TopicBarItemAdapter.obj(true).nullable().list().nullable().fromJson(reader, customScalarAdapters)
          else -> break@loop
        }
      }

      // Missing keys are not errors here: a block without innerBlocks is built with a null list.
      return TopicBarBlock2(
          apiVersion = apiVersion,
    blockEditorCategoryName = categoryName,
    innerBlocks = innerBlocks
      )

    }


    @JvmStatic
    fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: TopicBarBlock2) {

      writer.name("apiVersion")
      NullableIntAdapter.toJson(writer, customScalarAdapters, value.apiVersion)
      writer.name("blockEditorCategoryName")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.blockEditorCategoryName)
      writer.name("innerBlocks")
      // The buffered wrapper must stay on the write side too, so both directions use the same item
      // adapter setup.
      TopicBarItemAdapter.obj(true).nullable().list().nullable().toJson(writer, customScalarAdapters, value.innerBlocks)
    }
  }
}
