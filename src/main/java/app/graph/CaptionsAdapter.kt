/*
 * Reads and writes Captions, three optional caption strings keyed scc, srt and webvtt, matched
 * through the formats list.
 */
package app.graph

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.NullableStringAdapter
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter

object CaptionsAdapter : Adapter<Captions> {
    /**
     * List positions drive the when branches below: 0 is scc, 1 is srt and 2 is webvtt. Reordering
     * the list without the branches swaps fields.
     */
    val formats: List<String> = listOf("scc", "srt", "webvtt")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Captions {
        var scc: String? = null
        var srt: String? = null
        var webvtt: String? = null
        while (true) {
            // Any result outside 0 to 2 returns at once, so formats not seen stay null. For an
            // object holding only srt, scc and webvtt come back null.
            when (reader.selectName(formats)) {
                0 -> scc = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                1 -> srt = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                2 -> webvtt = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                else -> return Captions(scc, srt, webvtt)
            }
        }
    }

    /**
     * All three names are written even when their value is null.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: Captions) {
        writer.name("scc")
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.scc)
        writer.name("srt")
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.srt)
        writer.name("webvtt")
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.webvtt)
    }
}
