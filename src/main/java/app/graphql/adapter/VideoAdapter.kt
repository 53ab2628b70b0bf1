/*
 * Converts a video object of thirteen fields to and from Highlight. Only id is required: it is
 * read with StringAdapter, and a missing key makes missingField throw, while every other field
 * falls back to null. Two fields are nested objects: captions goes through CaptionTracksAdapter,
 * and videoTypes goes through NameConnectionAdapter, which in turn reads Name entries through
 * NameAdapter. The remaining fields are nullable strings, and toJson writes all thirteen keys in
 * the order of RESPONSE_NAMES.
 */
package app.graphql.adapter

import app.graphql.Captions
import app.graphql.Highlight
import app.graphql.VideoTypesList
import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.NullableStringAdapter
import com.apollographql.apollo.api.StringAdapter
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.missingField
import com.apollographql.apollo.api.nullable
import com.apollographql.apollo.api.obj

object VideoAdapter : Adapter<Highlight> {


    /**
     * Each index from 0 to 12 matches one when branch below. Adding a field means appending its
     * key here, adding a branch with the next index, passing it to the constructor and writing it
     * in toJson.
     */
    val RESPONSE_NAMES = listOf("captions", "id", "mpxGuid", "streamingURL", "link", "dateGmt", "modifiedGmt", "duration", "videoTypes", "title", "formattedImage", "videoProgram", "airDate")


    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Highlight {
      // Every field starts as null. Only id is later checked for presence; the other twelve may
      // legitimately stay null.
      var captions: Captions? = null
      var id: String? = null
      var mpxGuid: String? = null
      var streamingURL: String? = null
      var link: String? = null
      var dateGmt: String? = null
      var modifiedGmt: String? = null
      var duration: String? = null
      var videoTypes: VideoTypesList? = null
      var title: String? = null
      var formattedImage: String? = null
      var videoProgram: String? = null
      var airDate: String? = null

      // Keys can arrive in any order. selectName skips names not in the list and returns -1 once
      // the object is exhausted, so unexpected keys never reach a branch.
      loop@ while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // captions is a nested object. nullable() turns JSON null into a null Captions, and
          // obj(false) handles the braces around it.
          0 -> captions = CaptionTracksAdapter.obj(false).nullable().fromJson(reader, customScalarAdapters)
          // A JSON null here is not treated like a missing key. StringAdapter expects a string
          // value, unlike the NullableStringAdapter used for the fields that follow.
          1 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
          2 -> mpxGuid = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          3 -> streamingURL = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          4 -> link = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          5 -> dateGmt = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          6 -> modifiedGmt = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          7 -> duration = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          // videoTypes is parsed as a connection whose own "nodes" array is required, so a
          // videoTypes object lacking nodes fails even though videoTypes itself is optional.
          8 -> videoTypes = NameConnectionAdapter.obj(false).nullable().fromJson(reader, customScalarAdapters)
          9 -> title = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          10 -> formattedImage = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          11 -> videoProgram = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          12 -> airDate = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          else -> break@loop
        }
      }

      return Highlight(
          captions = captions,
    id = id ?: missingField(reader, "id"),
    mpxGuid = mpxGuid,
    streamingURL = streamingURL,
    link = link,
    dateGmt = dateGmt,
    modifiedGmt = modifiedGmt,
    duration = duration,
    videoTypes = videoTypes,
    title = title,
    formattedImage = formattedImage,
    videoProgram = videoProgram,
    airDate = airDate
      )

    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: Highlight) {

      // Every field is written, null or not, so a parsed Highlight serialises with all thirteen
      // keys even if the input had fewer.
      writer.name("captions")
      CaptionTracksAdapter.obj(false).nullable().toJson(writer, customScalarAdapters, value.captions)
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("mpxGuid")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.mpxGuid)
      writer.name("streamingURL")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.streamingURL)
      writer.name("link")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.link)
      writer.name("dateGmt")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.dateGmt)
      writer.name("modifiedGmt")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.modifiedGmt)
      writer.name("duration")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.duration)
      writer.name("videoTypes")
      // Uses the same wrapped NameConnectionAdapter as reading, so a non-null videoTypes is
      // written with its nodes array.
      NameConnectionAdapter.obj(false).nullable().toJson(writer, customScalarAdapters, value.videoTypes)
      writer.name("title")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.title)
      writer.name("formattedImage")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.formattedImage)
      writer.name("videoProgram")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.videoProgram)
      writer.name("airDate")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.airDate)
    }
}
