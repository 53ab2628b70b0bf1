package app.graphql.adapter

import app.graphql.CategoryTerm
import app.util4.Assertions
import p5.Adapter
import p5.Adapters
import p5.CustomScalarAdapters
import t5.JsonReader
import t5.JsonWriter

/**
 * Maps a category term. name and slug may be null, but termId is required.
 */
object TermAdapter : Adapter<CategoryTerm> {
    val RESPONSE_NAMES = listOf("name", "slug", "termId")

    override fun fromJson(
        reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters
    ): CategoryTerm {
        var name: String? = null
        var slug: String? = null
        // termId is held as a Double, so a caller comparing it with an integer id has to convert
        // first.
        var termId: Double? = null
        loop@ while (true) {
            // Branch indexes follow RESPONSE_NAMES: 0 name, 1 slug, 2 termId.
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> name = Adapters.NullableStringAdapter.fromJson(reader, customScalarAdapters)
                1 -> slug = Adapters.NullableStringAdapter.fromJson(reader, customScalarAdapters)
                2 -> termId = Adapters.DoubleAdapter.fromJson(reader, customScalarAdapters)
                else -> break@loop
            }
        }
        // If termId never arrives, Assertions.missingField is called instead of building the term
        // with a null id.
        return CategoryTerm(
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
        value: CategoryTerm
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
