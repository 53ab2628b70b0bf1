package app.graphql.adapter

import app.graphql.TitleLinkAttributes
import app.util4.Assertions
import p5.Adapter
import p5.Adapters
import p5.CustomScalarAdapters
import t5.JsonReader
import t5.JsonWriter

/**
 * Maps a title, link text and link. All three are required strings, unlike the other attribute
 * adapters.
 */
object TitleLinkAdapter : Adapter<TitleLinkAttributes> {
    val RESPONSE_NAMES = listOf("title", "linkTitle", "link")

    override fun fromJson(
        reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters
    ): TitleLinkAttributes {
        var title: String? = null
        var linkTitle: String? = null
        var link: String? = null
        loop@ while (true) {
            // Index 0 is title, 1 is linkTitle and 2 is link, following RESPONSE_NAMES.
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> title = Adapters.StringAdapter.fromJson(reader, customScalarAdapters)
                1 -> linkTitle = Adapters.StringAdapter.fromJson(reader, customScalarAdapters)
                2 -> link = Adapters.StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break@loop
            }
        }
        // Checks run in the order title, linkTitle, link, so the first absent key reaches
        // Assertions.missingField first.
        return TitleLinkAttributes(
            title = title ?: Assertions.missingField(
                reader, "title"
            ),
            linkTitle = linkTitle
                ?: Assertions.missingField(reader, "linkTitle"),
            link = link ?: Assertions.missingField(
                reader, "link"
            )
        )
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: TitleLinkAttributes
    ) {
        // All three are written through the non-null StringAdapter, so each key always carries a
        // string value.
        writer.name("title")
        Adapters.StringAdapter.toJson(
            writer,
            customScalarAdapters,
            value.title
        )
        writer.name("linkTitle")
        Adapters.StringAdapter.toJson(
            writer,
            customScalarAdapters,
            value.linkTitle
        )
        writer.name("link")
        Adapters.StringAdapter.toJson(
            writer,
            customScalarAdapters,
            value.link
        )
    }
}
