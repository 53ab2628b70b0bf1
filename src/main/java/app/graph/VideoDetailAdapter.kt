/*
 * Reads and writes VideoDetail, the video fragment, as a flat JSON object of thirteen keys.
 * fromJson reads each key into its own local variable and passes the nested captions object to
 * CaptionsAdapter. Once the key loop ends, it requires only databaseId. toJson writes the same
 * keys in the same order, nulls included, and readVideoDetail and writeVideoDetail forward to
 * these two methods.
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

object VideoDetailAdapter : Adapter<VideoDetail> {
    /**
     * Each name's position is the index that the when in fromJson matches, from databaseId at 0 to
     * captions at 12, so list order and branch numbers must change together.
     */
    val keys: List<String> = listOf("databaseId", "mpxGuid", "title", "date", "link", "formattedImage", "status", "streamingURL", "slug", "duration", "videoProgram", "airDate", "captions")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): VideoDetail {
        // Every local starts null so that, after the loop, a null databaseId shows the key never
        // appeared.
        var databaseId: Int? = null
        var mpxGuid: String? = null
        var title: String? = null
        var date: String? = null
        var link: String? = null
        var formattedImage: String? = null
        var status: String? = null
        var streamingURL: String? = null
        var slug: String? = null
        var duration: String? = null
        var videoProgram: String? = null
        var airDate: String? = null
        var captions: Captions? = null
        while (true) {
            // Keys may come in any order, and a repeated key overwrites the earlier value. A
            // result outside 0 to 12 goes to the else branch.
            when (reader.selectName(keys)) {
                // IntAdapter is the non-null integer adapter, unlike the string adapters used for
                // the other keys.
                0 -> databaseId = IntAdapter.fromJson(reader, customScalarAdapters)
                1 -> mpxGuid = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                2 -> title = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                3 -> date = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                4 -> link = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                5 -> formattedImage = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                6 -> status = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                7 -> streamingURL = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                8 -> slug = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                9 -> duration = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                10 -> videoProgram = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                11 -> airDate = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                // nullable() accepts a JSON null for captions, and obj(false) reads a present
                // value as a nested object through CaptionsAdapter.
                12 -> captions = CaptionsAdapter.obj(false).nullable().fromJson(reader, customScalarAdapters)
                else -> {
                    // databaseId is the only required field. For example, {"databaseId": 42,
                    // "title": "T"} yields a VideoDetail with databaseId 42, title T and all other
                    // fields null.
                    if (databaseId != null) {
                        return VideoDetail(
                            databaseId = databaseId,
                            mpxGuid = mpxGuid,
                            title = title,
                            date = date,
                            link = link,
                            formattedImage = formattedImage,
                            status = status,
                            streamingURL = streamingURL,
                            slug = slug,
                            duration = duration,
                            videoProgram = videoProgram,
                            airDate = airDate,
                            captions = captions
                        )
                    }
                    // Without databaseId no VideoDetail is built, so missingField reports the
                    // field and the throw ends the call.
                    missingField(reader, "databaseId")
                    throw NullPointerException()
                }
            }
        }
    }

    /**
     * Every name is written even when its value is null, in the same order as keys.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: VideoDetail) {
        writer.name("databaseId")
        IntAdapter.toJson(writer, customScalarAdapters, value.databaseId)
        writer.name("mpxGuid")
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.mpxGuid)
        writer.name("title")
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.title)
        writer.name("date")
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.date)
        writer.name("link")
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.link)
        writer.name("formattedImage")
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.formattedImage)
        writer.name("status")
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.status)
        writer.name("streamingURL")
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.streamingURL)
        writer.name("slug")
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.slug)
        writer.name("duration")
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.duration)
        writer.name("videoProgram")
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.videoProgram)
        writer.name("airDate")
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.airDate)
        writer.name("captions")
        CaptionsAdapter.obj(false).nullable().toJson(writer, customScalarAdapters, value.captions)
    }

    /**
     * Forwards to fromJson with no extra handling, and writeVideoDetail below forwards to toJson
     * the same way.
     */
    fun readVideoDetail(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): VideoDetail = fromJson(reader, customScalarAdapters)

    fun writeVideoDetail(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: VideoDetail) = toJson(writer, customScalarAdapters, value)
}
