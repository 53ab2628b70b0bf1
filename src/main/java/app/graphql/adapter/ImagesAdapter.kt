package app.graphql.adapter

import app.graphql.ShowImages
import app.graphql.runtime.Adapters
import app.graphql.runtime.CustomScalarAdapters
import app.graphql.runtime.ResponseAdapter
import app.graphql.json.JsonReader
import app.graphql.json.JsonWriter2

/**
 * Three optional image strings. Any of them may be absent, and an empty object gives a ShowImages
 * with all three null.
 */
object ImagesAdapter : ResponseAdapter<ShowImages> {


    /**
     * The positions must match the when indexes in fromJson: 0 is coverImage, 1 is thumbnailImage,
     * 2 is appThumbnailImage.
     */
    val RESPONSE_NAMES = listOf("coverImage", "thumbnailImage", "appThumbnailImage")


    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ShowImages {
      var coverImage: String? = null
      var thumbnailImage: String? = null
      var appThumbnailImage: String? = null

      loop@ while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> coverImage = Adapters.nullableString.fromJson(reader, customScalarAdapters)
          1 -> thumbnailImage = Adapters.nullableString.fromJson(reader, customScalarAdapters)
          2 -> appThumbnailImage = Adapters.nullableString.fromJson(reader, customScalarAdapters)
          else -> break@loop
        }
      }

      return ShowImages(
          coverImage = coverImage,
    thumbnailImage = thumbnailImage,
    appThumbnailImage = appThumbnailImage
      )
    }


    override fun toJson(writer: JsonWriter2, customScalarAdapters: CustomScalarAdapters, value: ShowImages) {

      // All three keys are written in RESPONSE_NAMES order, as JSON null where a value is null.
      writer.name("coverImage")
      Adapters.nullableString.toJson(writer, customScalarAdapters, value.coverImage)
      writer.name("thumbnailImage")
      Adapters.nullableString.toJson(writer, customScalarAdapters, value.thumbnailImage)
      writer.name("appThumbnailImage")
      Adapters.nullableString.toJson(writer, customScalarAdapters, value.appThumbnailImage)
    }
}
