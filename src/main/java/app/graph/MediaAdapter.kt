/*
 * Converts between a JSON object's four optional string fields and a Node. fromJson matches keys
 * by their position in responseNames, and toJson writes those same keys in that same order. No
 * field is required, so reading never fails because a key is absent.
 */
package app.graph

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.NullableStringAdapter
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter

object MediaAdapter : Adapter<Node> {
    /**
     * Each name's index here is its branch number in fromJson, so this list and the when must
     * change together.
     */
    val responseNames = listOf("sourceUrl", "mediaType", "filePath", "date")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Node {
        var sourceUrl: String? = null
        var mediaType: String? = null
        var filePath: String? = null
        var date: String? = null
        loop@ while (true) {
            when (reader.selectName(responseNames)) {
                0 -> sourceUrl = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                1 -> mediaType = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                2 -> filePath = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                3 -> date = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                else -> break@loop
            }
        }
        // Absent keys stay null. For example, {"sourceUrl":"a"} gives Node(sourceUrl="a") with
        // mediaType, filePath and date all null.
        return Node(
            sourceUrl = sourceUrl,
            mediaType = mediaType,
            filePath = filePath,
            date = date
        )
    }

    /**
     * All four keys are always written, nulls included, so that same Node comes back out as four
     * pairs, three of them null. The caller must already have begun the enclosing object.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: app.graph.Node) {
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
