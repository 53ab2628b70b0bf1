/*
 * Converts a JSON object with three required strings (title, linkTitle and link) to and from
 * TitleLinkAttributes. All three are read with the non-null StringAdapter and checked once the
 * object has no more listed names. Writing emits them in the same order.
 */
package app.graphql.adapter

import app.graphql.TitleLinkAttributes
import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.StringAdapter
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.missingField

object TitleLinkAdapter : Adapter<TitleLinkAttributes> {
    val RESPONSE_NAMES = listOf("title", "linkTitle", "link")

    override fun fromJson(
        reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters
    ): TitleLinkAttributes {
        var title: String? = null
        var linkTitle: String? = null
        var link: String? = null
        // Keys may arrive in any order, and a repeated key keeps the last value.
        loop@ while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> title = StringAdapter.fromJson(reader, customScalarAdapters)
                1 -> linkTitle = StringAdapter.fromJson(reader, customScalarAdapters)
                2 -> link = StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break@loop
            }
        }
        // The checks run in argument order, so an object lacking both title and link reports title
        // through missingField. Only the first missing name is reported.
        return TitleLinkAttributes(
            title = title ?: missingField(
                reader, "title"
            ),
            linkTitle = linkTitle
                ?: missingField(reader, "linkTitle"),
            link = link ?: missingField(
                reader, "link"
            )
        )
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: TitleLinkAttributes
    ) {
        // None of these fields can be null, so each is written as a JSON string.
        writer.name("title")
        StringAdapter.toJson(
            writer,
            customScalarAdapters,
            value.title
        )
        writer.name("linkTitle")
        StringAdapter.toJson(
            writer,
            customScalarAdapters,
            value.linkTitle
        )
        writer.name("link")
        StringAdapter.toJson(
            writer,
            customScalarAdapters,
            value.link
        )
    }
}
