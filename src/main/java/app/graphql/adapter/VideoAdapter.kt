package app.graphql.adapter

import app.graphql.Captions
import app.graphql.Highlight
import app.graphql.VideoTypesList
import app.graphql.assertions.missingField
import app.graphql.runtime.Adapters
import app.graphql.runtime.CustomScalarAdapters
import app.graphql.runtime.ResponseAdapter
import app.graphql.json.JsonReader
import app.graphql.json.JsonWriter2

/**
 * Reads and writes a Highlight as one flat JSON object of thirteen fields. Only id is required;
 * every other field may be absent or null.
 */
object VideoAdapter : ResponseAdapter<Highlight> {


    /**
     * Each name's position is the index the when branches in fromJson match. Reordering or
     * inserting a name means renumbering every branch.
     */
    val RESPONSE_NAMES = listOf("captions", "id", "mpxGuid", "streamingURL", "link", "dateGmt", "modifiedGmt", "duration", "videoTypes", "title", "formattedImage", "videoProgram", "airDate")


    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Highlight {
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

      // Keys may arrive in any order, and a key seen twice keeps its last value. Any selectName
      // result other than 0 to 12 ends the loop.
      loop@ while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // captions and videoTypes accept an explicit null as well as a nested object.
          0 -> captions = Adapters.obj(CaptionTracksAdapter,false).nullable().fromJson(reader, customScalarAdapters)
          1 -> id = Adapters.string.fromJson(reader, customScalarAdapters)
          2 -> mpxGuid = Adapters.nullableString.fromJson(reader, customScalarAdapters)
          3 -> streamingURL = Adapters.nullableString.fromJson(reader, customScalarAdapters)
          4 -> link = Adapters.nullableString.fromJson(reader, customScalarAdapters)
          5 -> dateGmt = Adapters.nullableString.fromJson(reader, customScalarAdapters)
          6 -> modifiedGmt = Adapters.nullableString.fromJson(reader, customScalarAdapters)
          7 -> duration = Adapters.nullableString.fromJson(reader, customScalarAdapters)
          8 -> videoTypes = Adapters.obj(NameConnectionAdapter, false).nullable().fromJson(reader, customScalarAdapters)
          9 -> title = Adapters.nullableString.fromJson(reader, customScalarAdapters)
          10 -> formattedImage = Adapters.nullableString.fromJson(reader, customScalarAdapters)
          11 -> videoProgram = Adapters.nullableString.fromJson(reader, customScalarAdapters)
          12 -> airDate = Adapters.nullableString.fromJson(reader, customScalarAdapters)
          else -> break@loop
        }
      }

      // Absent optional fields stay null. A missing id calls missingField instead of building a
      // Highlight.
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

    /**
     * Writes all thirteen names in RESPONSE_NAMES order, including those with null values. It
     * opens and closes no object itself, so the caller must.
     */
    override fun toJson(writer: JsonWriter2, customScalarAdapters: CustomScalarAdapters, value: Highlight) {

      writer.name("captions")
      Adapters.obj(CaptionTracksAdapter, false).nullable().toJson(writer, customScalarAdapters, value.captions)
      writer.name("id")
      Adapters.string.toJson(writer, customScalarAdapters, value.id)
      writer.name("mpxGuid")
      Adapters.nullableString.toJson(writer, customScalarAdapters, value.mpxGuid)
      writer.name("streamingURL")
      Adapters.nullableString.toJson(writer, customScalarAdapters, value.streamingURL)
      writer.name("link")
      Adapters.nullableString.toJson(writer, customScalarAdapters, value.link)
      writer.name("dateGmt")
      Adapters.nullableString.toJson(writer, customScalarAdapters, value.dateGmt)
      writer.name("modifiedGmt")
      Adapters.nullableString.toJson(writer, customScalarAdapters, value.modifiedGmt)
      writer.name("duration")
      Adapters.nullableString.toJson(writer, customScalarAdapters, value.duration)
      writer.name("videoTypes")
      Adapters.obj(NameConnectionAdapter, false).nullable().toJson(writer, customScalarAdapters, value.videoTypes)
      writer.name("title")
      Adapters.nullableString.toJson(writer, customScalarAdapters, value.title)
      writer.name("formattedImage")
      Adapters.nullableString.toJson(writer, customScalarAdapters, value.formattedImage)
      writer.name("videoProgram")
      Adapters.nullableString.toJson(writer, customScalarAdapters, value.videoProgram)
      writer.name("airDate")
      Adapters.nullableString.toJson(writer, customScalarAdapters, value.airDate)
    }
}
