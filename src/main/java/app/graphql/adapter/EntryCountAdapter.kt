/*
 * Maps a settings object with an entry count and a show-content flag to and from SelritiaSettings;
 * both values are optional and default to null when their key is absent.
 */
package app.graphql.adapter

import app.graphql.SelritiaSettings
import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.NullableBooleanAdapter
import com.apollographql.apollo.api.NullableIntAdapter
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter

// SelritiaSettings
object EntryCountAdapter : Adapter<SelritiaSettings> {
    val fieldNames: List<String> = listOf(
        "entryCount",
        "showEntryContent"
    )

    /**
     * Reads until selectName returns an index outside fieldNames; a repeated key keeps its last
     * value. Example: {"entryCount": 5} gives entryCount 5 and showEntryContent null.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SelritiaSettings {
        var entryCount: Int? = null
        var showEntryContent: Boolean? = null
        while (true) {
            when (reader.selectName(fieldNames)) {
                0 -> entryCount = NullableIntAdapter.fromJson(reader, customScalarAdapters)
                1 -> showEntryContent = NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        return SelritiaSettings(
            entryCount = entryCount,
            showEntryContent = showEntryContent
        )
    }

    /**
     * Both keys are always written, so a null flag appears as JSON null rather than being dropped.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: SelritiaSettings) {
        writer.name("entryCount")
        NullableIntAdapter.toJson(writer, customScalarAdapters, value.entryCount)
        writer.name("showEntryContent")
        NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.showEntryContent)
    }
}
