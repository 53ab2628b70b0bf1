/*
 * Converts a JSON object with optional slug and label strings to SlugLabelAttributes and writes it
 * back in that key order.
 */
package app.graphql.adapter

import app.graphql.SlugLabelAttributes
import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.NullableStringAdapter
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter

object SlugLabelAdapter : Adapter<SlugLabelAttributes> {
    val RESPONSE_NAMES = listOf("slug", "label")

    override fun fromJson(
        reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters
    ): SlugLabelAttributes {
        var slug: String? = null
        var label: String? = null
        // selectName yields 0 for slug and 1 for label, whatever their order in the input, and the
        // loop ends once neither remains. A duplicate key keeps the last value read.
        loop@ while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> slug = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                1 -> label = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                else -> break@loop
            }
        }
        // Absent keys are not an error: {"label": "News"} gives slug = null and label = "News".
        return SlugLabelAttributes(
            slug = slug,
            label = label
        )
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: SlugLabelAttributes
    ) {
        // Both keys are written even when null.
        writer.name("slug")
        NullableStringAdapter.toJson(
            writer,
            customScalarAdapters,
            value.slug
        )
        writer.name("label")
        NullableStringAdapter.toJson(
            writer,
            customScalarAdapters,
            value.label
        )
    }
}
