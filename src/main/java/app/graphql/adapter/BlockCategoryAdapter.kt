package app.graphql.adapter

import app.graphql.ElectionCalendarBlock
import app.graphql.TitleLinkAttributes
import app.graphql.api.Adapters
import app.graphql.api.CustomScalarAdapters
import app.graphql.json.JsonReader
import app.graphql.json.JsonWriter2

/**
 * Reads and writes the fields of an ElectionCalendarBlock, all three of which may be null.
 */
object BlockCategoryAdapter {
  val RESPONSE_FIELDS = listOf("blockEditorCategoryName", "attributes", "innerBlocks")
  /**
   * Any index outside 0..2 returns at once with what was collected, so absent keys stay null.
   */
  fun read(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ElectionCalendarBlock {
    var categoryName: String? = null
    var attributes: TitleLinkAttributes? = null
    var innerBlocks: List<TypenameWithCalendarRow?>? = null
    while (true) {
      when (reader.T(RESPONSE_FIELDS)) {
        0 -> categoryName = Adapters.stringScalar.fromJson(reader, customScalarAdapters)
        1 -> attributes = Adapters.nullable(Adapters.obj(TitleLinkAdapter)).fromJson(reader, customScalarAdapters)
        // Both the list and each of its entries may be null.
        2 -> innerBlocks = Adapters.nullable(Adapters.list(Adapters.nullable(Adapters.obj(TypenameWithCalendarRowAdapter, true)))).fromJson(reader, customScalarAdapters)
        else -> return ElectionCalendarBlock(
          categoryName = categoryName,
          attributes = attributes,
          innerBlocks = innerBlocks
        )
      }
    }
  }

  /**
   * Writes every key, nulls included, in the same order as RESPONSE_FIELDS.
   */
  fun write(writer: JsonWriter2, customScalarAdapters: CustomScalarAdapters, value: ElectionCalendarBlock) {
    writer.i("blockEditorCategoryName")
    Adapters.stringScalar.toJson(writer, customScalarAdapters, value.categoryName)
    writer.i("attributes")
    Adapters.nullable(Adapters.obj(TitleLinkAdapter)).toJson(writer, customScalarAdapters, value.attributes)
    writer.i("innerBlocks")
    Adapters.nullable(Adapters.list(Adapters.nullable(Adapters.obj(TypenameWithCalendarRowAdapter, true)))).toJson(writer, customScalarAdapters, value.innerBlocks)
  }
}
