/*
 * Converts a JSON object with optional name and url strings to NameUrlAttributes and back, using
 * one local variable per key.
 */
package app.graphql.adapter

import app.graphql.NameUrlAttributes
import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.NullableStringAdapter
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter

object LinkAdapter : Adapter<NameUrlAttributes> {
    val RESPONSE_NAMES = listOf("name", "url")

    override fun fromJson(
        reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters
    ): NameUrlAttributes {
        var name: String? = null
        var url: String? = null
        // The loop stops when selectName finds no further listed key. Keys can come in any order,
        // and a repeated key overwrites the earlier value.
        loop@ while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> name = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                1 -> url = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                else -> break@loop
            }
        }
        // Neither field is required, so an object holding only url gives name = null.
        return NameUrlAttributes(
            name = name,
            url = url
        )
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: NameUrlAttributes
    ) {
        // Both names are always written, nulls included, so the output has both keys even when the
        // input lacked them.
        writer.name("name")
        NullableStringAdapter.toJson(
            writer,
            customScalarAdapters,
            value.name
        )
        writer.name("url")
        NullableStringAdapter.toJson(
            writer,
            customScalarAdapters,
            value.url
        )
    }
}
