package app.graphql

import app.graphql.adapter.AllVideoDataAdapter
import app.graphql.selections.allVideoSelections
import app.media2.RootQuery
import p5.CustomScalarAdapters
import p5.I_2
import p5.c_2
import p5.k_2
import t5.f_2
import zp.a_2

/**
 * Get video data from many ids
 */
data class VideosByIdsQuery(
    /**
     * List of ids that to summon
     */
    val ids: ArrayList<String>,
) : I_2 {
    override fun adapter(): a_2 = c_2.c(AllVideoDataAdapter, false)

    override fun document(): String =
        OPERATION_DOCUMENT

    override fun f(
        writer: f_2,
        customScalarAdapters: CustomScalarAdapters,
        withDefaultValues: Boolean,
    ) {
        // The name must match $ids in OPERATION_DOCUMENT, where it is declared non-null, so it is
        // always written, even when the list is empty.
        writer.i("ids")
        c_2.a(c_2.a)
            .p(writer, customScalarAdapters, ids)
    }

    override fun id(): String = OPERATION_ID

    override fun name(): String = OPERATION_NAME

    override fun rootField(): k_2 = k_2(
        "data",
        RootQuery.rootQueryType,
        null,
        emptyList(),
        emptyList(),
        allVideoSelections,
    )

    companion object {
        const val OPERATION_ID: String = "d11fea4f3158c041d26f2c732cab6a1b1dd019674c7100ec3ac6715e4297f84e"

        const val OPERATION_NAME: String = "videosByIds"

        // The [ID!]! type forbids null entries, which ArrayList<String> already rules out. Each
        // returned node spreads the VideoDetail fragment defined after the query.
        private val OPERATION_DOCUMENT: String =
            "query videosByIds(\$ids: [ID!]!) { allVideo(where: { in: \$ids } ) { nodes { __typename ...VideoDetail } } }  fragment VideoDetail on Video { databaseId mpxGuid title date link formattedImage status streamingURL slug duration videoProgram airDate captions { scc srt webvtt } }"
    }
}
