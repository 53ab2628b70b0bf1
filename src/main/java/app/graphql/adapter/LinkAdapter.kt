package app.graphql.adapter

import app.graphql.NameUrlAttributes
import p5.Adapter
import p5.Adapters
import p5.CustomScalarAdapters
import t5.JsonReader
import t5.JsonWriter

/**
 * Maps a name/url pair. Both are optional and stay null when absent.
 */
object LinkAdapter : Adapter<NameUrlAttributes> {
    val RESPONSE_NAMES = listOf("name", "url")

    override fun fromJson(
        reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters
    ): NameUrlAttributes {
        var name: String? = null
        var url: String? = null
        loop@ while (true) {
            // Index 0 is name and 1 is url, matching RESPONSE_NAMES. Any other result ends the
            // loop.
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> name = Adapters.NullableStringAdapter.fromJson(reader, customScalarAdapters)
                1 -> url = Adapters.NullableStringAdapter.fromJson(reader, customScalarAdapters)
                else -> break@loop
            }
        }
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
        // Both keys are always written, null values included.
        writer.name("name")
        Adapters.NullableStringAdapter.toJson(
            writer,
            customScalarAdapters,
            value.name
        )
        writer.name("url")
        Adapters.NullableStringAdapter.toJson(
            writer,
            customScalarAdapters,
            value.url
        )
    }
}
