/*
 * Describes which VerticalVideo fields a detail query reads. Flat scalars come first, then three
 * objects: captions reuses the list that VideoFields defines, while featuredImage and terms take
 * their sub-selections from private lists held in this object, so the main list stays one level
 * deep.
 */
package app.fragments

import app.media2.Captions
import app.media2.MediaItemTypes
import app.media2.NodeWithFeaturedImageToMediaItemConnectionEdge
import app.media2.ScalarTypes
import app.media2.TermNode
import app.media2.VerticalVideoToTermNodeConnection
import app.media2.VerticalVideoToTermNodeConnectionEdge
import com.apollographql.apollo.api.CompiledField
import com.apollographql.apollo.api.CompiledSelection
import com.apollographql.apollo.api.list
import com.apollographql.apollo.api.notNull

/**
 * Selections of the VerticalVideoDetails fragment on VerticalVideo, in the order of its document.
 */
object VideoDetailFields {
    /**
     * Shorthand for a nullable String field with no sub-selections.
     */
    private fun field(name: String) = CompiledField.Builder(name, ScalarTypes.stringType).build()

    /**
     * Kotlin runs an object's property initializers top to bottom, so both private lists must stay
     * above videoDetailFields; moved below it, they would still be null when it reads them.
     */
    private val featuredImageFields: List<CompiledSelection> = listOf(
        CompiledField.Builder("node", MediaItemTypes.schemaType.notNull())
            .selections(listOf(field("sourceUrl"), field("mediaType"), field("filePath"), field("date"))).build(),
    )

    /**
     * Edges is a non-null list of non-null edges; each edge's node is non-null and carries a
     * non-null id, while name and taxonomyName may be null.
     */
    private val termsFields: List<CompiledSelection> = listOf(
        CompiledField.Builder("edges", VerticalVideoToTermNodeConnectionEdge.schemaType.notNull().list().notNull()).selections(listOf(
            CompiledField.Builder("node", TermNode.schemaType.notNull()).selections(listOf(
                CompiledField.Builder("id", ScalarTypes.idType.notNull()).build(), field("name"), field("taxonomyName"),
            )).build(),
        )).build(),
    )

    /**
     * Reading VideoFields.captionsFields here initializes VideoFields first if nothing has touched
     * it yet.
     */
    val videoDetailFields: List<CompiledSelection> = listOf(
        field("mpxGuid"),
        CompiledField.Builder("databaseId", ScalarTypes.intType.notNull()).build(),
        field("title"), field("date"), field("dateGmt"), field("link"), field("formattedImage"), field("status"),
        field("streamingURL"), field("duration"), field("slug"), field("videoProgram"), field("airDate"),
        CompiledField.Builder("captions", Captions.schemaType).selections(VideoFields.captionsFields).build(),
        CompiledField.Builder("featuredImage", NodeWithFeaturedImageToMediaItemConnectionEdge.schemaType)
            .selections(featuredImageFields).build(),
        CompiledField.Builder("terms", VerticalVideoToTermNodeConnection.schemaType).selections(termsFields).build(),
    )
}
