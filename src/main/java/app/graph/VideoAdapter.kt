/*
 * Decodes one video JSON object into VerticalVideoDetails and encodes it back. fromJson gathers
 * sixteen fields by the index selectName gives against responseNames. It hands the three nested
 * objects to CaptionsAdapter2, FeaturedImageAdapter2 and EdgesAdapter, and then insists on
 * databaseId. toJson writes every field in the same order. The nested adapters' own rules, such as
 * EdgesAdapter requiring edges, apply here as well.
 */
package app.graph

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.IntAdapter
import com.apollographql.apollo.api.NullableStringAdapter
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.missingField
import com.apollographql.apollo.api.nullable
import com.apollographql.apollo.api.obj

object VideoAdapter : Adapter<VerticalVideoDetails> {
    /**
     * The position of each name is its branch number in fromJson: mpxGuid is 0 and terms is 15. A
     * new field needs its name appended here and a matching branch added below.
     */
    val responseNames = listOf("mpxGuid", "databaseId", "title", "date", "dateGmt", "link", "formattedImage", "status", "streamingURL", "duration", "slug", "videoProgram", "airDate", "captions", "featuredImage", "terms")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): VerticalVideoDetails {
        // Every local starts null, so a key that never appears leaves its field null. Only
        // databaseId is checked afterwards.
        var mpxGuid: String? = null
        var databaseId: Int? = null
        var title: String? = null
        var date: String? = null
        var dateGmt: String? = null
        var link: String? = null
        var formattedImage: String? = null
        var status: String? = null
        var streamingURL: String? = null
        var duration: String? = null
        var slug: String? = null
        var videoProgram: String? = null
        var airDate: String? = null
        var captions: Captions2? = null
        var featuredImage: FeaturedImage2? = null
        var terms: Terms? = null
        loop@ while (true) {
            when (reader.selectName(responseNames)) {
                0 -> mpxGuid = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                // IntAdapter is not wrapped in nullable(), unlike the string adapters around it,
                // so a JSON null for databaseId fails at this call.
                1 -> databaseId = IntAdapter.fromJson(reader, customScalarAdapters)
                2 -> title = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                3 -> date = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                4 -> dateGmt = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                5 -> link = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                6 -> formattedImage = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                7 -> status = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                8 -> streamingURL = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                9 -> duration = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                10 -> slug = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                11 -> videoProgram = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                12 -> airDate = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                // The nested objects go through obj().nullable(). A JSON null gives null, while an
                // object is read in full by the inner adapter.
                13 -> captions = CaptionsAdapter2.obj().nullable().fromJson(reader, customScalarAdapters)
                14 -> featuredImage = FeaturedImageAdapter2.obj().nullable().fromJson(reader, customScalarAdapters)
                // Because EdgesAdapter demands edges, "terms": null yields terms = null, but
                // "terms": {} throws from missingField and fails the whole video.
                15 -> terms = EdgesAdapter.obj().nullable().fromJson(reader, customScalarAdapters)
                else -> break@loop
            }
        }
        // missingField throws, so a payload such as {"title":"x"} with no databaseId is rejected
        // rather than returned with gaps.
        if (databaseId == null) {
            missingField(reader, "databaseId")
        }
        return VerticalVideoDetails(
            mpxGuid = mpxGuid,
            databaseId = databaseId,
            title = title,
            date = date,
            dateGmt = dateGmt,
            link = link,
            formattedImage = formattedImage,
            status = status,
            streamingURL = streamingURL,
            duration = duration,
            slug = slug,
            videoProgram = videoProgram,
            airDate = airDate,
            captions = captions,
            featuredImage = featuredImage,
            terms = terms
        )
    }

    /**
     * Writes all sixteen keys in responseNames order without opening an object, so the caller
     * supplies the braces. Null fields come out as JSON null.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: app.graph.VerticalVideoDetails) {
        writer.name("mpxGuid")
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.mpxGuid)
        writer.name("databaseId")
        IntAdapter.toJson(writer, customScalarAdapters, value.databaseId)
        writer.name("title")
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.title)
        writer.name("date")
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.date)
        writer.name("dateGmt")
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.dateGmt)
        writer.name("link")
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.link)
        writer.name("formattedImage")
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.formattedImage)
        writer.name("status")
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.status)
        writer.name("streamingURL")
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.streamingURL)
        writer.name("duration")
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.duration)
        writer.name("slug")
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.slug)
        writer.name("videoProgram")
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.videoProgram)
        writer.name("airDate")
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.airDate)
        writer.name("captions")
        CaptionsAdapter2.obj().nullable().toJson(writer, customScalarAdapters, value.captions)
        writer.name("featuredImage")
        FeaturedImageAdapter2.obj().nullable().toJson(writer, customScalarAdapters, value.featuredImage)
        writer.name("terms")
        // A null terms writes JSON null; a present one is written by EdgesAdapter as its edges
        // list.
        EdgesAdapter.obj().nullable().toJson(writer, customScalarAdapters, value.terms)
    }
}
