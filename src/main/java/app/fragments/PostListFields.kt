/*
 * Describes which Post fields a list query reads: the flat strings and ids of a story plus two
 * nested objects, the author edge with its user's name and the featured image edge with its media
 * item's four string fields.
 */
package app.fragments

import app.media2.MediaItemTypes
import app.media2.NodeWithAuthorToUserConnectionEdge
import app.media2.NodeWithFeaturedImageToMediaItemConnectionEdge
import app.media2.ScalarTypes
import app.media2.User
import com.apollographql.apollo.api.CompiledField
import com.apollographql.apollo.api.CompiledSelection
import com.apollographql.apollo.api.notNull

/**
 * Selections of the Posts fragment on Post, in the order of its document.
 */
object PostListFields {
    /**
     * Shorthand for a nullable String field; fields of any other type are spelled out with the
     * builder.
     */
    private fun field(name: String) = CompiledField.Builder(name, ScalarTypes.stringType).build()

    /**
     * Both the plain authors string and the author object are selected. Each edge may be null, but
     * when present its node is non-null, so a reader has only the edge to check.
     */
    val postListFields: List<CompiledSelection> = listOf(
        field("authors"),
        CompiledField.Builder("author", NodeWithAuthorToUserConnectionEdge.schemaType).selections(listOf(
            CompiledField.Builder("node", User.schemaType.notNull()).selections(listOf(field("name"))).build(),
        )).build(),
        CompiledField.Builder("databaseId", ScalarTypes.intType.notNull()).build(),
        CompiledField.Builder("id", ScalarTypes.idType.notNull()).build(),
        field("link"), field("title"), field("formattedImage"),
        CompiledField.Builder("featuredImage", NodeWithFeaturedImageToMediaItemConnectionEdge.schemaType).selections(listOf(
            CompiledField.Builder("node", MediaItemTypes.schemaType.notNull())
                .selections(listOf(field("sourceUrl"), field("mediaType"), field("filePath"), field("date"))).build(),
        )).build(),
        field("date"), field("status"), field("slug"),
    )
}
