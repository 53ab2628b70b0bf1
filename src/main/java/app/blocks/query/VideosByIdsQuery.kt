package app.blocks.query

import androidx.recyclerview.widget.j_2
import app.fragments.VideoFields
import app.media2.RootQuery
import app.media2.RootQueryToVideoConnection
import app.media2.ScalarTypes
import app.media2.Video2
import app.util6.a_2
import p5.G
import p5.k_2
import p5.l_2
import p5.q_2
import p5.r_2

/** Selections for the videos whose ids are in the "ids" variable. */
object VideosByIdsQuery {
    /**
     * __typename is kept so each node can be matched to the Video fragment's type condition.
     */
    val videoSelections: List<q_2> = listOf(
        k_2("__typename", a_2.b(ScalarTypes.stringType), null, emptyList(), emptyList(), emptyList()),
        l_2("Video", listOf("Video"), VideoFields.videoFields),
    )
    val videoNodesSelections: List<k_2> = listOf(
        k_2(
            "nodes",
            j_2.q(Video2.schemaType),
            null,
            emptyList(),
            emptyList(),
            videoSelections
        )
    )
    /**
     * One unpaged request for every video whose id is in the "ids" list, through the where
     * argument's "in" key. No cursor or count is sent.
     */
    val allVideoSelections: List<k_2> = listOf(
        k_2(
            "allVideo",
            RootQueryToVideoConnection.schemaType,
            null,
            emptyList(),
            listOf(
                p5.j_2(
                    RootQuery.whereArg3,
                    G(
                        mapOf(
                            "in" to r_2("ids")
                        )
                    )
                )
            ),
            videoNodesSelections
        )
    )
}
