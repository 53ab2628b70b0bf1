/*
 * Maps a content entry's six JSON fields to and from a SelritiaEntry, where every field may be
 * null, including the avatars list and each string in it. fromJson and toJson use the same keys in
 * the same order, so an entry written by toJson reads back field for field.
 */
package app.graphql.adapter

import app.graphql.SelritiaEntry
import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.NullableIntAdapter
import com.apollographql.apollo.api.NullableStringAdapter
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.list
import com.apollographql.apollo.api.nullable

// SelritiaEntry
object ArticleDataAdapter : Adapter<SelritiaEntry> {
    /**
     * The position of each name is the index selectName returns, so the order here must match the
     * branches in fromJson.
     */
    val fieldNames: List<String> = listOf(
        "title",
        "id",
        "date",
        "content",
        "authors",
        "avatars"
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SelritiaEntry {
        var title: String? = null
        var id: Int? = null
        var date: String? = null
        var content: String? = null
        var authors: String? = null
        var avatars: List<String?>? = null
        // Keys are taken until selectName reports none from fieldNames, and any key that never
        // appears keeps its null default. Example: {"id": 7, "avatars": ["a", null]} yields id 7,
        // avatars ["a", null] and null for the other four fields.
        while (true) {
            when (reader.selectName(fieldNames)) {
                0 -> title = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                1 -> id = NullableIntAdapter.fromJson(reader, customScalarAdapters)
                2 -> date = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                3 -> content = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                4 -> authors = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                // nullable() accepts a JSON null for the whole list, and NullableStringAdapter
                // accepts null entries inside it.
                5 -> avatars = NullableStringAdapter.list().nullable().fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        return SelritiaEntry(
            title = title,
            id = id,
            date = date,
            content = content,
            authors = authors,
            avatars = avatars
        )
    }

    /**
     * Always writes all six keys, emitting JSON null for absent values rather than leaving the
     * keys out; the surrounding object braces come from the caller.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: SelritiaEntry) {
        writer.name("title")
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.title)
        writer.name("id")
        NullableIntAdapter.toJson(writer, customScalarAdapters, value.id)
        writer.name("date")
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.date)
        writer.name("content")
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.content)
        writer.name("authors")
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.authors)
        writer.name("avatars")
        NullableStringAdapter.list().nullable().toJson(writer, customScalarAdapters, value.avatars)
    }
}
