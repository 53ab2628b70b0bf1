package app.blocks.query

import androidx.recyclerview.widget.j_2
import app.fragments.VideoDetailFields
import app.media2.RootQuery
import app.media2.RootQueryToVerticalVideoConnection
import app.media2.RootQueryToVerticalVideoConnectionPageInfo
import app.media2.ScalarTypes
import app.media2.VerticalVideo
import com.apollographql.apollo.api.CompiledField
import com.apollographql.apollo.api.CompiledFragment
import com.apollographql.apollo.api.CompiledSelection
import com.apollographql.apollo.api.CompiledVariable
import com.apollographql.apollo.api.Optional
import com.apollographql.apollo.api.notNull

/** Selections for a page of vertical videos, paged by the "after" cursor and "first" count. */
object VerticalVideoPageQuery {
    /**
     * __typename sits beside the VerticalVideo fragment so each node's concrete type can be
     * checked against the fragment's type condition.
     */
    val verticalVideoSelections: List<CompiledSelection> = listOf(
        CompiledField("__typename", ScalarTypes.stringType.notNull(), null, emptyList(), emptyList(), emptyList()),
        CompiledFragment("VerticalVideo", listOf("VerticalVideo"), VideoDetailFields.videoDetailFields),
    )
    /**
     * endCursor is what goes back as the "after" variable for the next page. Stop asking for pages
     * once hasNextPage is false.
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
     * Declared after the lists it refers to. Object properties initialize top to bottom, so moving
     * this above them would capture null.
     */
    val nodesSelections: List<CompiledField> = listOf(
        CompiledField(
            "nodes",
            j_2.q(VerticalVideo.schemaType),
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
     * The page size comes from "first" and the start from "after". Both are variables, so one
     * query serves every page.
     */
    val allVerticalVideoField: List<CompiledField> = listOf(
        CompiledField(
            "allVerticalVideo",
            RootQueryToVerticalVideoConnection.schemaType,
            null,
            emptyList(),
            listOf(
                p5.j_2(RootQuery.afterArg, Optional.Present(CompiledVariable("after"))),
                p5.j_2(RootQuery.firstArg, Optional.Present(CompiledVariable("first"))),
            ),
            nodesSelections
        )
    )
}
