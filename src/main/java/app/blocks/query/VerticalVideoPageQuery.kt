package app.blocks.query

import androidx.recyclerview.widget.j_2
import app.fragments.VideoDetailFields
import app.media2.RootQuery
import app.media2.RootQueryToVerticalVideoConnection
import app.media2.RootQueryToVerticalVideoConnectionPageInfo
import app.media2.ScalarTypes
import app.media2.VerticalVideo
import app.util6.a_2
import p5.G
import p5.k_2
import p5.l_2
import p5.q_2
import p5.r_2

/** Selections for a page of vertical videos, paged by the "after" cursor and "first" count. */
object VerticalVideoPageQuery {
    /**
     * __typename sits beside the VerticalVideo fragment so each node's concrete type can be
     * checked against the fragment's type condition.
     */
    val verticalVideoSelections: List<q_2> = listOf(
        k_2("__typename", a_2.b(ScalarTypes.stringType), null, emptyList(), emptyList(), emptyList()),
        l_2("VerticalVideo", listOf("VerticalVideo"), VideoDetailFields.videoDetailFields),
    )
    /**
     * endCursor is what goes back as the "after" variable for the next page. Stop asking for pages
     * once hasNextPage is false.
     */
    val pageInfoSelections: List<k_2> = listOf(
        k_2(
            "hasNextPage",
            a_2.b(ScalarTypes.booleanType),
            null,
            emptyList(),
            emptyList(),
            emptyList()
        ),
        k_2(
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
    val nodesSelections: List<k_2> = listOf(
        k_2(
            "nodes",
            j_2.q(VerticalVideo.schemaType),
            null,
            emptyList(),
            emptyList(),
            verticalVideoSelections
        ),
        k_2(
            "pageInfo",
            a_2.b(RootQueryToVerticalVideoConnectionPageInfo.schemaType),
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
    val allVerticalVideoField: List<k_2> = listOf(
        k_2(
            "allVerticalVideo",
            RootQueryToVerticalVideoConnection.schemaType,
            null,
            emptyList(),
            listOf(
                p5.j_2(RootQuery.afterArg, G(r_2("after"))),
                p5.j_2(RootQuery.firstArg, G(r_2("first"))),
            ),
            nodesSelections
        )
    )
}
