/*
 * Describes which Post fields a query reads, as compiled selections: plain nullable strings
 * through field, a few non-null scalars built directly, and categories, which nests a second level
 * of selections.
 */
package app.fragments

import app.media2.Category
import app.media2.PostToCategoryConnection
import app.media2.ScalarTypes
import com.apollographql.apollo.api.CompiledField
import com.apollographql.apollo.api.CompiledSelection
import com.apollographql.apollo.api.list
import com.apollographql.apollo.api.notNull

/**
 * Selections of the PostsWebViewDetails fragment on Post, in the order of its document.
 */
object PostFields {
    /**
     * Every field built here is a nullable String with no sub-selections; any other type or
     * nullability needs the builder written out in full.
     */
    private fun field(name: String) = CompiledField.Builder(name, ScalarTypes.stringType).build()

    /**
     * Types read inside out: notNull().list().notNull() on Category gives a non-null list of
     * non-null categories, while categories itself may still be null.
     */
    val postFields: List<CompiledSelection> = listOf(
        CompiledField.Builder("databaseId", ScalarTypes.intType.notNull()).build(),
        CompiledField.Builder("id", ScalarTypes.idType.notNull()).build(),
        field("link"), field("title"), field("authors"), field("dateGmt"), field("formattedImage"),
        CompiledField.Builder("contentTypeName", ScalarTypes.stringType.notNull()).build(),
        field("slug"),
        CompiledField.Builder("categories", PostToCategoryConnection.schemaType).selections(listOf(
            CompiledField.Builder("nodes", Category.schemaType.notNull().list().notNull()).selections(listOf(field("name"))).build(),
        )).build(),
    )
}
