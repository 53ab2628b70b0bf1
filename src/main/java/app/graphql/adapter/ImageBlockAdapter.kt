/*
 * Converts a show panel's show block to ShowPanelShowBlock and back, covering its API version,
 * category name, tag-term attributes and show images. Attributes go through TermSummaryAdapter and
 * showImages go through ImagesAdapter, each as an optional nested object. read and write both
 * assume the caller has opened the enclosing object.
 */
package app.graphql.adapter

import app.graphql.ShowImages
import app.graphql.ShowPanelShowBlock
import app.graphql.TagTerm
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.NullableIntAdapter
import com.apollographql.apollo.api.NullableStringAdapter
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.nullable
import com.apollographql.apollo.api.obj

object ImageBlockAdapter {
  /**
   * The JSON key attributes fills a TagTerm, and the position of each name in this list picks its
   * branch in read.
   */
  val RESPONSE_FIELDS = listOf("apiVersion", "blockEditorCategoryName", "attributes", "showImages")
  fun read(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ShowPanelShowBlock {
    var apiVersion: Int? = null
    var categoryName: String? = null
    var attributes: TagTerm? = null
    var showImages: ShowImages? = null
    // Any field can be missing; the block is returned with nulls for those fields as soon as no
    // listed name remains.
    while (true) {
      when (reader.selectName(RESPONSE_FIELDS)) {
        0 -> apiVersion = NullableIntAdapter.fromJson(reader, customScalarAdapters)
        1 -> categoryName = NullableStringAdapter.fromJson(reader, customScalarAdapters)
        2 -> attributes = TermSummaryAdapter.obj().nullable().fromJson(reader, customScalarAdapters)
        3 -> showImages = ImagesAdapter.obj().nullable().fromJson(reader, customScalarAdapters)
        else -> return ShowPanelShowBlock(
          apiVersion = apiVersion,
          blockEditorCategoryName = categoryName,
          attributes = attributes,
          showImages = showImages
        )
      }
    }
  }

  /**
   * Writes every key, including those holding null, in the same order as RESPONSE_FIELDS.
   */
  fun write(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ShowPanelShowBlock) {
    writer.name("apiVersion")
    NullableIntAdapter.toJson(writer, customScalarAdapters, value.apiVersion)
    writer.name("blockEditorCategoryName")
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.blockEditorCategoryName)
    writer.name("attributes")
    TermSummaryAdapter.obj().nullable().toJson(writer, customScalarAdapters, value.attributes)
    writer.name("showImages")
    ImagesAdapter.obj().nullable().toJson(writer, customScalarAdapters, value.showImages)
  }
}
