/*
 * Maps an object of three optional image strings to and from ShowImages. Each key is read with
 * NullableStringAdapter, so a missing key and a JSON null both give null. toJson writes all three
 * keys back, in the order coverImage, thumbnailImage, appThumbnailImage. Being a Kotlin object,
 * the adapter is a single shared instance and keeps no state between calls.
 */
package app.graphql.adapter

import app.graphql.ShowImages
import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.NullableStringAdapter
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter

object ImagesAdapter : Adapter<ShowImages> {


    /**
     * Index 0, 1 and 2 of this list select which string local the next value is stored in.
     */
    val RESPONSE_NAMES = listOf("coverImage", "thumbnailImage", "appThumbnailImage")


    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ShowImages {
      var coverImage: String? = null
      var thumbnailImage: String? = null
      var appThumbnailImage: String? = null

      // Keys may come in any order. For example, {"thumbnailImage":"x","other":5} sets only
      // thumbnailImage and skips "other".
      loop@ while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> coverImage = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          1 -> thumbnailImage = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          2 -> appThumbnailImage = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          else -> break@loop
        }
      }

      // After that example input, coverImage and appThumbnailImage are still null.
      return ShowImages(
          coverImage = coverImage,
    thumbnailImage = thumbnailImage,
    appThumbnailImage = appThumbnailImage
      )
    }


    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ShowImages) {

      // Absent values are written as explicit nulls. The example above would therefore come back
      // with "coverImage":null and "appThumbnailImage":null added, and without the skipped key.
      writer.name("coverImage")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.coverImage)
      writer.name("thumbnailImage")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.thumbnailImage)
      writer.name("appThumbnailImage")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.appThumbnailImage)
    }
}
