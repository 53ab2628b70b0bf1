/*
 * Describes which Video fields a detail query reads: a non-null databaseId, eleven nullable
 * strings and the captions object.
 */
package app.fragments

import app.media2.Captions
import app.media2.ScalarTypes
import com.apollographql.apollo.api.CompiledField
import com.apollographql.apollo.api.CompiledSelection
import com.apollographql.apollo.api.notNull

/**
 * Selections of the VideoDetail fragment on Video, in the order of its document.
 */
object VideoFields {
    private fun field(name: String) = CompiledField.Builder(name, ScalarTypes.stringType).build()

    /**
     * The three caption formats, all nullable strings; VideoDetailFields selects its captions from
     * this same list.
     */
    val captionsFields: List<CompiledSelection> = listOf(field("scc"), field("srt"), field("webvtt"))

    /**
     * captionsFields is declared above, so it is already set when this list is built.
     */
    val videoFields: List<CompiledSelection> = listOf(
        CompiledField.Builder("databaseId", ScalarTypes.intType.notNull()).build(),
        field("mpxGuid"), field("title"), field("date"), field("link"), field("formattedImage"), field("status"),
        field("streamingURL"), field("slug"), field("duration"), field("videoProgram"), field("airDate"),
        CompiledField.Builder("captions", Captions.schemaType).selections(captionsFields).build(),
    )
}
