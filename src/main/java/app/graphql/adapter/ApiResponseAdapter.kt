package app.graphql.adapter

import app.graphql.FeedBlock
import app.graphql.api.Adapters
import app.graphql.api.CustomScalarAdapters
import app.graphql.json.JsonReader
import app.graphql.json.JsonWriter2

@Suppress("all")
object ApiResponseAdapter {
  val RESPONSE_FIELDS = listOf("apiVersion", "blockEditorCategoryName", "data")
  /**
   * Any index outside 0..2 returns at once with what was read, so all fields may stay null.
   */
  fun read(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): FeedBlock {
    var apiVersion: Int? = null
    var categoryName: String? = null
    var data: List<VideoSummary?>? = null
    while (true) {
      when (reader.T(RESPONSE_FIELDS)) {
        0 -> apiVersion = Adapters.intScalar.fromJson(reader, customScalarAdapters)
        1 -> categoryName = Adapters.stringScalar.fromJson(reader, customScalarAdapters)
        // Both the list and its entries are nullable, and null elements keep their place.
        2 -> data = Adapters.nullable(Adapters.list(Adapters.nullable(Adapters.obj(VideoSummaryAdapter)))).fromJson(reader, customScalarAdapters)
        else -> return FeedBlock(
          apiVersion = apiVersion,
          categoryName = categoryName,
          data = data
        )
      }
    }
  }

  /**
   * The category is written under "blockEditorCategoryName" while the model names it categoryName.
   */
  fun write(writer: JsonWriter2, customScalarAdapters: CustomScalarAdapters, value: FeedBlock) {
    writer.i("apiVersion")
    Adapters.intScalar.toJson(writer, customScalarAdapters, value.apiVersion)
    writer.i("blockEditorCategoryName")
    Adapters.stringScalar.toJson(writer, customScalarAdapters, value.categoryName)
    writer.i("data")
    Adapters.nullable(Adapters.list(Adapters.nullable(Adapters.obj(VideoSummaryAdapter)))).toJson(writer, customScalarAdapters, value.data)
  }
}
