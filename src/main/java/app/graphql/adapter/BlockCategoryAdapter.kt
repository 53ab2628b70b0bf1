/*
 * Maps an election calendar block's category name, title-link attributes and row list to
 * ElectionCalendarBlock and back. Attributes go through TitleLinkAdapter. Each row in innerBlocks
 * goes through TypenameWithCalendarRowAdapter wrapped with obj(true), which buffers the row object
 * before that adapter reads it. Both methods work inside an object opened by their caller.
 */
package app.graphql.adapter

import app.graphql.ElectionCalendarBlock
import app.graphql.MsnowCalendarRowBlock
import app.graphql.TitleLinkAttributes
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.NullableStringAdapter
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.list
import com.apollographql.apollo.api.nullable
import com.apollographql.apollo.api.obj

object BlockCategoryAdapter {
  val RESPONSE_FIELDS = listOf("blockEditorCategoryName", "attributes", "innerBlocks")
  fun read(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ElectionCalendarBlock {
    var categoryName: String? = null
    var attributes: TitleLinkAttributes? = null
    var innerBlocks: List<MsnowCalendarRowBlock?>? = null
    // Every field is optional; the method returns as soon as selectName gives an index outside
    // 0..2, and unset fields stay null.
    while (true) {
      when (reader.selectName(RESPONSE_FIELDS)) {
        0 -> categoryName = NullableStringAdapter.fromJson(reader, customScalarAdapters)
        1 -> attributes = TitleLinkAdapter.obj().nullable().fromJson(reader, customScalarAdapters)
        // Rows may be null individually, and the whole innerBlocks list may be null too.
        2 -> innerBlocks = TypenameWithCalendarRowAdapter.obj(true).nullable().list().nullable().fromJson(reader, customScalarAdapters)
        else -> return ElectionCalendarBlock(
          blockEditorCategoryName = categoryName,
          attributes = attributes,
          innerBlocks = innerBlocks
        )
      }
    }
  }

  /**
   * Key order matches RESPONSE_FIELDS, though read does not depend on that order.
   */
  fun write(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ElectionCalendarBlock) {
    writer.name("blockEditorCategoryName")
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.blockEditorCategoryName)
    writer.name("attributes")
    TitleLinkAdapter.obj().nullable().toJson(writer, customScalarAdapters, value.attributes)
    writer.name("innerBlocks")
    TypenameWithCalendarRowAdapter.obj(true).nullable().list().nullable().toJson(writer, customScalarAdapters, value.innerBlocks)
  }
}
