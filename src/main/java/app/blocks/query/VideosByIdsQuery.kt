/*
 * Builds the static selections for fetching videos by a list of ids: allVideo is filtered by the
 * ids variable, and each of its nodes gets __typename plus the Video fragment fields. Each list
 * nests the one declared above it, so their order must stay as it is.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package app.blocks.query

import app.fragments.VideoFields
import app.media2.RootQuery
import app.media2.RootQueryToVideoConnection
import app.media2.ScalarTypes
import app.media2.Video2
import com.apollographql.apollo.api.CompiledArgument
import com.apollographql.apollo.api.CompiledField
import com.apollographql.apollo.api.CompiledFragment
import com.apollographql.apollo.api.CompiledSelection
import com.apollographql.apollo.api.CompiledVariable
import com.apollographql.apollo.api.list
import com.apollographql.apollo.api.notNull

/** Selections for the videos whose ids are in the "ids" variable. */
object VideosByIdsQuery {
    /**
     * __typename lets the Video fragment be matched to each node by its returned type.
     */
    val videoSelections: List<CompiledSelection> = listOf(
        CompiledField("__typename", ScalarTypes.stringType.notNull(), null, emptyList(), emptyList(), emptyList()),
        CompiledFragment.Builder("Video", listOf("Video")).selections(VideoFields.videoFields).build(),
    )
    /**
     * Holds a nullable list of nullable video nodes, so readers must handle both cases.
     */
    val videoNodesSelections: List<CompiledField> = listOf(
        CompiledField(
            "nodes",
            Video2.schemaType.list(),
            null,
            emptyList(),
            emptyList(),
            videoSelections
        )
    )
    /**
     * Uses whereArg3, where VerticalVideoIdsQuery uses whereArg2. The in field of the where object
     * takes the ids variable, so every request must define a variable named ids.
     */
    val allVideoSelections: List<CompiledField> = listOf(
        CompiledField(
            "allVideo",
            RootQueryToVideoConnection.schemaType,
            null,
            emptyList(),
            listOf(
                CompiledArgument.Builder(RootQuery.whereArg3).value(
                        mapOf(
                            "in" to CompiledVariable("ids")
                        )
                    ).build()
            ),
            videoNodesSelections
        )
    )
}
