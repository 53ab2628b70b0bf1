/*
 * Reads and writes the media fields of a Node1, which are sourceUrl, mediaType, filePath and date,
 * each an optional string. The id, name and taxonomyName fields are neither read nor written, so a
 * Node1 built here keeps their constructor defaults.
 */
package app.graph

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.NullableStringAdapter
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter

object MediaItemAdapter : Adapter<Node1> {
    /**
     * Indices 0 to 3 of this list select the when branches below, so list order and branch order
     * must change together.
     */
    val keys: List<String> = listOf("sourceUrl", "mediaType", "filePath", "date")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Node1 {
        var sourceUrl: String? = null
        var mediaType: String? = null
        var filePath: String? = null
        var date: String? = null
        while (true) {
            // Any other result returns at once. Fields absent from the input stay null, and no
            // field is required.
            when (reader.selectName(keys)) {
                0 -> sourceUrl = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                1 -> mediaType = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                2 -> filePath = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                3 -> date = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                else -> return Node1(sourceUrl, mediaType, filePath, date)
            }
        }
    }

    /**
     * Only the four media names are written, so a Node1 carrying name or taxonomyName loses them
     * here.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: Node1) {
        writer.name("sourceUrl")
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.sourceUrl)
        writer.name("mediaType")
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.mediaType)
        writer.name("filePath")
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.filePath)
        writer.name("date")
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.date)
    }
}
