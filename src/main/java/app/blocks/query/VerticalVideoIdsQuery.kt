/*
 * Builds the static Apollo selection lists for fetching vertical videos by a list of ids:
 * allVerticalVideo is filtered by the ids variable, and each of its nodes gets __typename plus the
 * shared vertical video fragment fields. Each CompiledField is given, in order, its name, type,
 * alias, conditions, arguments and sub-selections. The lists nest bottom-up, so each one must stay
 * declared after the lists it uses, because object properties initialize from top to bottom.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package app.blocks.query

import app.fragments.VideoDetailFields
import app.media2.RootQuery
import app.media2.RootQueryToVerticalVideoConnection
import app.media2.ScalarTypes
import app.media2.VerticalVideo
import com.apollographql.apollo.api.CompiledArgument
import com.apollographql.apollo.api.CompiledField
import com.apollographql.apollo.api.CompiledFragment
import com.apollographql.apollo.api.CompiledSelection
import com.apollographql.apollo.api.CompiledVariable
import com.apollographql.apollo.api.list
import com.apollographql.apollo.api.notNull

/** Selections for the vertical videos whose ids are in the "ids" variable. */
object VerticalVideoIdsQuery {
    /**
     * __typename is requested so that each node can be matched against the fragment's
     * VerticalVideo type condition before the fragment fields are read.
     */
    val verticalVideoSelections: List<CompiledSelection> = listOf(
        CompiledField("__typename", ScalarTypes.stringType.notNull(), null, emptyList(), emptyList(), emptyList()),
        CompiledFragment.Builder("VerticalVideo", listOf("VerticalVideo")).selections(VideoDetailFields.videoDetailFields).build(),
    )
    /**
     * nodes is a nullable list with nullable entries, so readers must handle both a missing list
     * and null items.
     */
    val nodesSelections: List<CompiledField> = listOf(
        CompiledField(
            "nodes",
            VerticalVideo.schemaType.list(),
            null,
            emptyList(),
            emptyList(),
            verticalVideoSelections
        )
    )
    /**
     * The where argument is an input object whose in field takes the ids variable, which is
     * resolved when the request runs, so every request must define a variable named exactly ids.
     */
    val allVerticalVideoField: List<CompiledField> = listOf(
        CompiledField(
            "allVerticalVideo",
            RootQueryToVerticalVideoConnection.schemaType,
            null,
            emptyList(),
            listOf(
                CompiledArgument.Builder(RootQuery.whereArg2).value(
                        mapOf(
                            "in" to CompiledVariable("ids")
                        )
                    ).build()
            ),
            nodesSelections
        )
    )
}
