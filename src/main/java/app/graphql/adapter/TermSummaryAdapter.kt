package app.graphql.adapter

import app.graphql.TagTerm
import app.util4.Assertions
import p5.Adapter
import p5.Adapters
import p5.CustomScalarAdapters
import t5.JsonReader
import t5.JsonWriter

/**
 * Maps a tag term with the same keys as TermAdapter. Only termId is required.
 */
object TermSummaryAdapter : Adapter<TagTerm> {
    val RESPONSE_NAMES = listOf("name", "slug", "termId")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): TagTerm {
        var name: String? = null
        var slug: String? = null
        // Held as a Double, so an integer id has to be converted before it is compared.
        var termId: Double? = null
        loop@ while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> name = Adapters.NullableStringAdapter.fromJson(reader, customScalarAdapters)
                1 -> slug = Adapters.NullableStringAdapter.fromJson(reader, customScalarAdapters)
                2 -> termId = Adapters.DoubleAdapter.fromJson(reader, customScalarAdapters)
                else -> break@loop
            }
        }
        // If termId never arrives, Assertions.missingField is called instead of building the tag
        // with a null id.
        return TagTerm(
            name = name,
            slug = slug,
            termId = termId ?: Assertions.missingField(
                reader, "termId"
            )
        )
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: TagTerm
    ) {
        writer.name("name")
        Adapters.NullableStringAdapter.toJson(
            writer,
            customScalarAdapters,
            value.name
        )
        writer.name("slug")
        Adapters.NullableStringAdapter.toJson(
            writer,
            customScalarAdapters,
            value.slug
        )
        writer.name("termId")
        Adapters.DoubleAdapter.toJson(
            writer,
            customScalarAdapters,
            value.termId
        )
    }
}
