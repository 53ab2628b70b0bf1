/*
 * Maps a banner-style JSON object with four optional fields onto Announcement and writes it back.
 * fromJson fills one local for each key that selectName finds, then builds the value once the
 * object has no more listed names. toJson emits the same four names in a fixed order.
 */
package app.graphql.adapter

import app.graphql.Announcement
import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.NullableBooleanAdapter
import com.apollographql.apollo.api.NullableStringAdapter
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter

object BannerDataAdapter : Adapter<Announcement> {
    val RESPONSE_NAMES = listOf("backgroundColor", "content", "link", "show")

    override fun fromJson(
        reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters
    ): Announcement {
        var backgroundColor: String? = null
        var content: String? = null
        var link: String? = null
        var show: Boolean? = null
        // Keys may arrive in any order. A key that appears twice keeps the later value, and a key
        // never seen stays null rather than causing a failure.
        loop@ while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> backgroundColor =
                    NullableStringAdapter.fromJson(reader, customScalarAdapters)
                1 -> content = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                2 -> link = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                3 -> show = NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
                else -> break@loop
            }
        }
        // No field is required, so an empty object {} yields an Announcement whose four fields are
        // all null.
        return Announcement(
            backgroundColor = backgroundColor,
            content = content,
            link = link,
            show = show
        )
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: Announcement
    ) {
        // Every field is written even when it is null, so a value with show = null still produces
        // "show": null in the output.
        writer.name("backgroundColor")
        NullableStringAdapter.toJson(
            writer,
            customScalarAdapters,
            value.backgroundColor
        )
        writer.name("content")
        NullableStringAdapter.toJson(
            writer,
            customScalarAdapters,
            value.content
        )
        writer.name("link")
        NullableStringAdapter.toJson(
            writer,
            customScalarAdapters,
            value.link
        )
        writer.name("show")
        NullableBooleanAdapter.toJson(
            writer,
            customScalarAdapters,
            value.show
        )
    }
}
