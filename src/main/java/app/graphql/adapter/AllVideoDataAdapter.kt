/*
 * Converts between the JSON of a response with a single allVideo field and an AllVideoData value,
 * handing that field's contents to ItemsAdapter in both directions.
 */
package app.graphql.adapter

import app.graphql.AllVideoData
import app.graphql.AllVideoFeed
import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.nullable
import com.apollographql.apollo.api.obj

// AllVideoData
object AllVideoDataAdapter : Adapter<AllVideoData> {
    val fieldNames: List<String> = listOf("allVideo")
    /**
     * Reads keys until selectName finds none from fieldNames, then builds the result right inside
     * the loop; an absent or JSON null allVideo leaves the field null, and a repeated key keeps
     * the last value.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): AllVideoData {
        var allVideo: AllVideoFeed? = null
        while (true) {
            when (reader.selectName(fieldNames)) {
                0 -> allVideo = ItemsAdapter.obj(false).nullable().fromJson(reader, customScalarAdapters)
                else -> return AllVideoData(allVideo)
            }
        }
    }

    /**
     * Writes only the field name and its value; opening and closing the enclosing object is left
     * to the caller.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: AllVideoData) {
        writer.name("allVideo")
        ItemsAdapter.obj(false).nullable().toJson(writer, customScalarAdapters, value.allVideo)
    }
}
