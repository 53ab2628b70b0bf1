package app.blocks.query

import androidx.recyclerview.widget.j_2
import app.fragments.VideoDetailFields
import app.media2.RootQuery
import app.media2.RootQueryToVerticalVideoConnection
import app.media2.ScalarTypes
import app.media2.VerticalVideo
import app.util6.a_2
import p5.G
import p5.k_2
import p5.l_2
import p5.q_2
import p5.r_2

/** Selections for the vertical videos whose ids are in the "ids" variable. */
object VerticalVideoIdsQuery {
    /**
     * __typename is kept so each node can be matched to the VerticalVideo fragment's type
     * condition.
     */
    val verticalVideoSelections: List<q_2> = listOf(
        k_2("__typename", a_2.b(ScalarTypes.stringType), null, emptyList(), emptyList(), emptyList()),
        l_2("VerticalVideo", listOf("VerticalVideo"), VideoDetailFields.videoDetailFields),
    )
    val nodesSelections: List<k_2> = listOf(
        k_2(
            "nodes",
            j_2.q(VerticalVideo.schemaType),
            null,
            emptyList(),
            emptyList(),
            verticalVideoSelections
        )
    )
    /**
     * There is no pageInfo and no "first" here. Every vertical video whose id is in the "ids" list
     * comes back in one nodes list, filtered through the where argument's "in" key.
     */
    val allVerticalVideoField: List<k_2> = listOf(
        k_2(
            "allVerticalVideo",
            RootQueryToVerticalVideoConnection.schemaType,
            null,
            emptyList(),
            listOf(
                p5.j_2(
                    RootQuery.whereArg2,
                    G(
                        mapOf(
                            "in" to r_2("ids")
                        )
                    )
                )
            ),
            nodesSelections
        )
    )
}
