/*
 * Converts a tag term, with optional name and slug and a required numeric termId, to and from
 * TagTerm, using the same key set and order as TermAdapter. Parsing collects keys in any order and
 * validates them once the object has no more listed names. Writing emits name, slug and termId
 * every time.
 */
package app.graphql.adapter

import app.graphql.TagTerm
import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.DoubleAdapter
import com.apollographql.apollo.api.NullableStringAdapter
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.missingField

object TermSummaryAdapter : Adapter<TagTerm> {
    val RESPONSE_NAMES = listOf("name", "slug", "termId")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): TagTerm {
        var name: String? = null
        var slug: String? = null
        var termId: Double? = null
        loop@ while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> name = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                1 -> slug = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                // DoubleAdapter reads a JSON number as a Double; for example, 12 is stored as
                // 12.0.
                2 -> termId = DoubleAdapter.fromJson(reader, customScalarAdapters)
                else -> break@loop
            }
        }
        // A missing termId makes missingField throw, so no TagTerm is built. name and slug may
        // simply stay null.
        return TagTerm(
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
        value: TagTerm
    ) {
        // A null name or slug is written as JSON null rather than omitted.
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
        writer.name("termId")
        DoubleAdapter.toJson(
            writer,
            customScalarAdapters,
            value.termId
        )
    }
}
