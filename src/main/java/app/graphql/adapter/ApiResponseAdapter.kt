/*
 * Maps a feed block's JSON fields to FeedBlock and back, passing each entry of data to
 * VideoSummaryAdapter. read and write stay inside an object that the caller opens and closes.
 */
package app.graphql.adapter

import app.graphql.FeedBlock
import app.graphql.VideoSummary
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.NullableIntAdapter
import com.apollographql.apollo.api.NullableStringAdapter
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.list
import com.apollographql.apollo.api.nullable
import com.apollographql.apollo.api.obj

@Suppress("all")
object ApiResponseAdapter {
  /**
   * The JSON key data fills the FeedBlock property data, while blockEditorCategoryName is kept in
   * the local categoryName.
   */
  val RESPONSE_FIELDS = listOf("apiVersion", "blockEditorCategoryName", "data")
  fun read(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): FeedBlock {
    var apiVersion: Int? = null
    var categoryName: String? = null
    var data: List<VideoSummary?>? = null
    // Any index outside 0..2 ends reading by returning the block built so far, so absent fields
    // stay null.
    while (true) {
      when (reader.selectName(RESPONSE_FIELDS)) {
        0 -> apiVersion = NullableIntAdapter.fromJson(reader, customScalarAdapters)
        1 -> categoryName = NullableStringAdapter.fromJson(reader, customScalarAdapters)
        // A JSON null gives a null list and a null element gives a null entry, because both the
        // list and its items are wrapped as nullable.
        2 -> data = VideoSummaryAdapter.obj().nullable().list().nullable().fromJson(reader, customScalarAdapters)
        else -> return FeedBlock(
          apiVersion = apiVersion,
          blockEditorCategoryName = categoryName,
          data = data
        )
      }
    }
  }

  fun write(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: FeedBlock) {
    writer.name("apiVersion")
    NullableIntAdapter.toJson(writer, customScalarAdapters, value.apiVersion)
    writer.name("blockEditorCategoryName")
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.blockEditorCategoryName)
    writer.name("data")
    VideoSummaryAdapter.obj().nullable().list().nullable().toJson(writer, customScalarAdapters, value.data)
  }
}
