package app.blocks.query

import androidx.recyclerview.widget.j_2
import app.fragments.VideoDetailFields
import app.media2.AppSettingsShow
import app.media2.RootQuery
import app.media2.RootQueryToVerticalVideoConnection
import app.media2.RootQueryToVerticalVideoConnectionEdge
import app.media2.ScalarTypes
import app.media2.VerticalVideo
import app.media2.Video2
import app.media2.VideoCaptions
import app.media2.VideoToVideoTypeConnection
import app.media2.VideoType
import app.util6.a_2
import p5.G
import p5.k_2
import p5.l_2
import p5.q_2
import p5.r_2

/** Query to get the **video detail** __fields__ */
object VideoDetailQuery {
    /**
     * All three caption formats, scc, srt and webvtt, are requested together, each as a plain
     * string.
     */
    val captionFormatSelections: List<k_2> = listOf(
        k_2("scc", ScalarTypes.stringType, null, emptyList(), emptyList(), emptyList()),
        k_2("srt", ScalarTypes.stringType, null, emptyList(), emptyList(), emptyList()),
        k_2("webvtt", ScalarTypes.stringType, null, emptyList(), emptyList(), emptyList()),
    )
    val captionNameSelections: List<k_2> = listOf(
        k_2(
            "name",
            ScalarTypes.stringType,
            null,
            emptyList(),
            emptyList(),
            emptyList()
        )
    )
    /**
     * Despite the name, this feeds videoTypes, not captions. Each video type returns only its
     * name.
     */
    val captionNodesSelections: List<k_2> = listOf(
        k_2(
            "nodes",
            j_2.q(VideoType.schemaType),
            null,
            emptyList(),
            emptyList(),
            captionNameSelections
        )
    )
    /**
     * This local list is what each highlight selects. The vertical videos below use the imported
     * VideoDetailFields fragment instead, so a change here does not reach them. Properties later
     * in this object read it, so it must stay above them.
     */
    val videoDetailFields: List<k_2> = listOf(
        k_2("captions", VideoCaptions.schemaType, null, emptyList(), emptyList(), captionFormatSelections),
        k_2("id", a_2.b(ScalarTypes.idType), null, emptyList(), emptyList(), emptyList()),
        k_2("mpxGuid", ScalarTypes.stringType, null, emptyList(), emptyList(), emptyList()),
        k_2("streamingURL", ScalarTypes.stringType, null, emptyList(), emptyList(), emptyList()),
        k_2("link", ScalarTypes.stringType, null, emptyList(), emptyList(), emptyList()),
        k_2("dateGmt", ScalarTypes.stringType, null, emptyList(), emptyList(), emptyList()),
        k_2("modifiedGmt", ScalarTypes.stringType, null, emptyList(), emptyList(), emptyList()),
        k_2("duration", ScalarTypes.stringType, null, emptyList(), emptyList(), emptyList()),
        k_2(
            "videoTypes",
            VideoToVideoTypeConnection.schemaType,
            null,
            emptyList(),
            emptyList(),
            captionNodesSelections
        ),
        k_2("title", ScalarTypes.stringType, null, emptyList(), emptyList(), emptyList()),
        k_2(
            "formattedImage",
            ScalarTypes.stringType,
            null,
            emptyList(),
            emptyList(),
            emptyList()
        ),
        k_2(
            "videoProgram",
            ScalarTypes.stringType,
            null,
            emptyList(),
            emptyList(),
            emptyList()
        ),
        k_2("airDate", ScalarTypes.stringType, null, emptyList(), emptyList(), emptyList()),
    )
    /**
     * Each show yields its slug, name, description and highlights. Every highlight carries the
     * full videoDetailFields list above, so adding a field there widens every highlight of every
     * show.
     */
    val highlightFields: List<k_2> = listOf(
        k_2(
            "slug",
            ScalarTypes.stringType,
            null,
            emptyList(),
            emptyList(),
            emptyList()
        ),
        k_2("name", ScalarTypes.stringType, null, emptyList(), emptyList(), emptyList()),
        k_2(
            "description",
            ScalarTypes.stringType,
            null,
            emptyList(),
            emptyList(),
            emptyList()
        ),
        k_2(
            "highlights",
            a_2.a(Video2.schemaType),
            null,
            emptyList(),
            emptyList(),
            videoDetailFields
        ),
    )
    /**
     * __typename is kept so each node can be matched to the VerticalVideo fragment's type
     * condition.
     */
    val verticalVideoSelections: List<q_2> = listOf(
        k_2("__typename", a_2.b(ScalarTypes.stringType), null, emptyList(), emptyList(), emptyList()),
        l_2("VerticalVideo", listOf("VerticalVideo"), VideoDetailFields.videoDetailFields),
    )
    val verticalVideoEdgeNodes: List<k_2> = listOf(
        k_2(
            "node",
            a_2.b(VerticalVideo.schemaType),
            null,
            emptyList(),
            emptyList(),
            verticalVideoSelections
        )
    )
    /**
     * Vertical videos are reached through edges and then node here, while VerticalVideoPageQuery
     * reads nodes directly. Both end in the same VerticalVideo fragment.
     */
    val edgesSelections: List<k_2> = listOf(
        k_2(
            "edges",
            j_2.q(RootQueryToVerticalVideoConnectionEdge.schemaType),
            null,
            emptyList(),
            emptyList(),
            verticalVideoEdgeNodes
        )
    )
    /**
     * appList is always asked with appType fixed to "mobile". allVerticalVideo takes its count
     * from the "verticalVideoLimit" variable and sends no "after" cursor, so only the first page
     * of vertical videos is ever fetched.
     */
    val detailSelections: List<k_2> = listOf(
        k_2(
            "appList",
            a_2.a(AppSettingsShow.schemaType),
            null,
            emptyList(),
            listOf(
                p5.j_2(
                    RootQuery.appTypeArg,
                    G(
                        "mobile"
                    )
                )
            ),
            highlightFields
        ),
        k_2(
            "allVerticalVideo",
            RootQueryToVerticalVideoConnection.schemaType,
            null,
            emptyList(),
            listOf(
                p5.j_2(
                    RootQuery.firstArg,
                    G(
                        r_2("verticalVideoLimit")
                    )
                )
            ),
            edgesSelections
        ),
    )
}
