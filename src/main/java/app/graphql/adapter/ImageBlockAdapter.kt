package app.graphql.adapter

import app.graphql.ShowImages
import app.graphql.ShowPanelShowBlock
import app.graphql.TagTerm
import app.graphql.api.Adapters
import app.graphql.api.CustomScalarAdapters
import app.graphql.json.JsonReader
import app.graphql.json.JsonWriter2

/**
 * Reads and writes a ShowPanelShowBlock, with attributes going through TermSummaryAdapter and
 * showImages through ImagesAdapter.
 */
object ImageBlockAdapter {
  val RESPONSE_FIELDS = listOf("apiVersion", "blockEditorCategoryName", "attributes", "showImages")
  /**
   * Any index outside 0..3 returns immediately, and every field stays null if absent.
   */
  fun read(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ShowPanelShowBlock {
    var apiVersion: Int? = null
    var categoryName: String? = null
    var attributes: TagTerm? = null
    var showImages: ShowImages? = null
    while (true) {
      when (reader.T(RESPONSE_FIELDS)) {
        0 -> apiVersion = Adapters.intScalar.fromJson(reader, customScalarAdapters)
        1 -> categoryName = Adapters.stringScalar.fromJson(reader, customScalarAdapters)
        2 -> attributes = Adapters.nullable(Adapters.obj(TermSummaryAdapter)).fromJson(reader, customScalarAdapters)
        3 -> showImages = Adapters.nullable(Adapters.obj(ImagesAdapter)).fromJson(reader, customScalarAdapters)
        else -> return ShowPanelShowBlock(
          apiVersion = apiVersion,
          categoryName = categoryName,
          attributes = attributes,
          showImages = showImages
        )
      }
    }
  }

  /**
   * Key order and adapters must match read and RESPONSE_FIELDS.
   */
  fun write(writer: JsonWriter2, customScalarAdapters: CustomScalarAdapters, value: ShowPanelShowBlock) {
    writer.i("apiVersion")
    Adapters.intScalar.toJson(writer, customScalarAdapters, value.apiVersion)
    writer.i("blockEditorCategoryName")
    Adapters.stringScalar.toJson(writer, customScalarAdapters, value.categoryName)
    writer.i("attributes")
    Adapters.nullable(Adapters.obj(TermSummaryAdapter)).toJson(writer, customScalarAdapters, value.attributes)
    writer.i("showImages")
    Adapters.nullable(Adapters.obj(ImagesAdapter)).toJson(writer, customScalarAdapters, value.showImages)
  }
}
