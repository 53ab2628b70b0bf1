/*
 * Converts a category term, with optional name and slug and a required numeric termId, to and from
 * CategoryTerm. fromJson gathers the three keys in any order and checks termId only after the
 * object ends. toJson writes all three in the order name, slug, termId.
 */
package app.graphql.adapter

import app.graphql.CategoryTerm
import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.DoubleAdapter
import com.apollographql.apollo.api.NullableStringAdapter
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.missingField

object TermAdapter : Adapter<CategoryTerm> {
    val RESPONSE_NAMES = listOf("name", "slug", "termId")

    override fun fromJson(
        reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters
    ): CategoryTerm {
        var name: String? = null
        var slug: String? = null
        var termId: Double? = null
        loop@ while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> name = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                1 -> slug = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                // termId is read as a Double, so a JSON value of 7 becomes 7.0 in CategoryTerm.
                2 -> termId = DoubleAdapter.fromJson(reader, customScalarAdapters)
                else -> break@loop
            }
        }
        // Only termId is mandatory: without it missingField throws. A term lacking name or slug is
        // still built, with those fields null.
        return CategoryTerm(
            name = name,
            slug = slug,
            termId = termId ?: missingField(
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
        NullableStringAdapter.toJson(
            writer,
            customScalarAdapters,
            value.name
        )
        writer.name("slug")
        NullableStringAdapter.toJson(
            writer,
            customScalarAdapters,
            value.slug
        )
        // DoubleAdapter writes the stored Double back as a JSON number.
        writer.name("termId")
        DoubleAdapter.toJson(
            writer,
            customScalarAdapters,
            value.termId
        )
    }
}
