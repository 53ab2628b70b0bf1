/*
 * Builds the static selections for one page of vertical videos: allVerticalVideo takes the after
 * cursor and first count from variables, and returns nodes with the shared vertical video fragment
 * plus pageInfo. Together these support cursor paging, where a caller can pass the endCursor from
 * one response as after in the next request while hasNextPage is true. The lists are declared
 * innermost first, because each one refers to those above it.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package app.blocks.query

import app.fragments.VideoDetailFields
import app.media2.RootQuery
import app.media2.RootQueryToVerticalVideoConnection
import app.media2.RootQueryToVerticalVideoConnectionPageInfo
import app.media2.ScalarTypes
import app.media2.VerticalVideo
import com.apollographql.apollo.api.CompiledArgument
import com.apollographql.apollo.api.CompiledField
import com.apollographql.apollo.api.CompiledFragment
import com.apollographql.apollo.api.CompiledSelection
import com.apollographql.apollo.api.CompiledVariable
import com.apollographql.apollo.api.list
import com.apollographql.apollo.api.notNull

/** Selections for a page of vertical videos, paged by the "after" cursor and "first" count. */
object VerticalVideoPageQuery {
    /**
     * Has the same shape as in VerticalVideoIdsQuery, where __typename lets the VerticalVideo
     * fragment be applied to each node by its returned type.
     */
    val verticalVideoSelections: List<CompiledSelection> = listOf(
        CompiledField("__typename", ScalarTypes.stringType.notNull(), null, emptyList(), emptyList(), emptyList()),
        CompiledFragment.Builder("VerticalVideo", listOf("VerticalVideo")).selections(VideoDetailFields.videoDetailFields).build(),
    )
    /**
     * hasNextPage is non-null, so every page states whether more pages follow. endCursor is
     * nullable, so a page can come back without a cursor to continue from.
     */
    val pageInfoSelections: List<CompiledField> = listOf(
        CompiledField(
            "hasNextPage",
            ScalarTypes.booleanType.notNull(),
            null,
            emptyList(),
            emptyList(),
            emptyList()
        ),
        CompiledField(
            "endCursor",
            ScalarTypes.stringType,
            null,
            emptyList(),
            emptyList(),
            emptyList()
        )
    )
    /**
     * The nodes and pageInfo are selected on the same connection, so a page's items and its paging
     * state arrive in one response. pageInfo is non-null, while nodes may be null.
     */
    val nodesSelections: List<CompiledField> = listOf(
        CompiledField(
            "nodes",
            VerticalVideo.schemaType.list(),
            null,
            emptyList(),
            emptyList(),
            verticalVideoSelections
        ),
        CompiledField(
            "pageInfo",
            RootQueryToVerticalVideoConnectionPageInfo.schemaType.notNull(),
            null,
            emptyList(),
            emptyList(),
            pageInfoSelections
        ),
    )
    /**
     * Both arguments are bound to variables named after and first, so each request must define
     * them. For example, first = 20 with after set to the previous endCursor asks for the next
     * twenty nodes.
     */
    val allVerticalVideoField: List<CompiledField> = listOf(
        CompiledField(
            "allVerticalVideo",
            RootQueryToVerticalVideoConnection.schemaType,
            null,
            emptyList(),
            listOf(
                CompiledArgument.Builder(RootQuery.afterArg).value(CompiledVariable("after")).build(),
                CompiledArgument.Builder(RootQuery.firstArg).value(CompiledVariable("first")).build(),
            ),
            nodesSelections
        )
    )
}
