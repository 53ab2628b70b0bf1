/*
 * Builds the static selections for detail data fetched in one request: the shows returned by
 * appList for the mobile app type, and a first page of vertical videos sized by the
 * verticalVideoLimit variable. Each show comes with its slug, name, description and highlighted
 * videos. Highlight videos get the flat field list defined here directly, while vertical videos go
 * through __typename and the shared VideoDetailFields fragment. The lists are built innermost
 * first, because each one refers to those declared above it.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package app.blocks.query

import app.fragments.VideoDetailFields
import app.media2.AppSettingsShow
import app.media2.RootQuery
import app.media2.RootQueryToVerticalVideoConnection
import app.media2.RootQueryToVerticalVideoConnectionEdge
import app.media2.ScalarTypes
import app.media2.VerticalVideo
import app.media2.Video2
import app.media2.Captions
import app.media2.VideoToVideoTypeConnection
import app.media2.VideoType
import com.apollographql.apollo.api.CompiledArgument
import com.apollographql.apollo.api.CompiledField
import com.apollographql.apollo.api.CompiledFragment
import com.apollographql.apollo.api.CompiledSelection
import com.apollographql.apollo.api.CompiledVariable
import com.apollographql.apollo.api.Query
import com.apollographql.apollo.api.list
import com.apollographql.apollo.api.notNull

/** Query to get the **video detail** __fields__ */
object VideoDetailQuery {
    /**
     * Lists three caption formats, each a nullable string, so any of them may be missing for a
     * given video.
     */
    val captionFormatSelections: List<CompiledField> = listOf(
        CompiledField("scc", ScalarTypes.stringType, null, emptyList(), emptyList(), emptyList()),
        CompiledField("srt", ScalarTypes.stringType, null, emptyList(), emptyList(), emptyList()),
        CompiledField("webvtt", ScalarTypes.stringType, null, emptyList(), emptyList(), emptyList()),
    )
    /**
     * Selects only the name of each video type reached through videoTypes; no caption field is
     * selected here.
     */
    val captionNameSelections: List<CompiledField> = listOf(
        CompiledField(
            "name",
            ScalarTypes.stringType,
            null,
            emptyList(),
            emptyList(),
            emptyList()
        )
    )
    /**
     * Holds the nodes of the videoTypes connection, a nullable list of nullable VideoType entries,
     * each with just its name.
     */
    val captionNodesSelections: List<CompiledField> = listOf(
        CompiledField(
            "nodes",
            VideoType.schemaType.list(),
            null,
            emptyList(),
            emptyList(),
            captionNameSelections
        )
    )
    /**
     * Holds the flat fields for each highlight video, kept separate from the imported
     * VideoDetailFields.videoDetailFields used for vertical videos, so editing one list leaves the
     * other unchanged. Only id is non-null, and every other field, including captions and
     * videoTypes, may be null. These fields are selected directly, without __typename or a
     * fragment.
     */
    val videoDetailFields: List<CompiledField> = listOf(
        CompiledField("captions", Captions.schemaType, null, emptyList(), emptyList(), captionFormatSelections),
        CompiledField("id", ScalarTypes.idType.notNull(), null, emptyList(), emptyList(), emptyList()),
        CompiledField("mpxGuid", ScalarTypes.stringType, null, emptyList(), emptyList(), emptyList()),
        CompiledField("streamingURL", ScalarTypes.stringType, null, emptyList(), emptyList(), emptyList()),
        CompiledField("link", ScalarTypes.stringType, null, emptyList(), emptyList(), emptyList()),
        CompiledField("dateGmt", ScalarTypes.stringType, null, emptyList(), emptyList(), emptyList()),
        CompiledField("modifiedGmt", ScalarTypes.stringType, null, emptyList(), emptyList(), emptyList()),
        CompiledField("duration", ScalarTypes.stringType, null, emptyList(), emptyList(), emptyList()),
        CompiledField(
            "videoTypes",
            VideoToVideoTypeConnection.schemaType,
            null,
            emptyList(),
            emptyList(),
            captionNodesSelections
        ),
        CompiledField("title", ScalarTypes.stringType, null, emptyList(), emptyList(), emptyList()),
        CompiledField(
            "formattedImage",
            ScalarTypes.stringType,
            null,
            emptyList(),
            emptyList(),
            emptyList()
        ),
        CompiledField(
            "videoProgram",
            ScalarTypes.stringType,
            null,
            emptyList(),
            emptyList(),
            emptyList()
        ),
        CompiledField("airDate", ScalarTypes.stringType, null, emptyList(), emptyList(), emptyList()),
    )
    /**
     * Applied to each show in appList: its slug, name and description, plus highlights as a
     * nullable list of videos carrying the flat fields above.
     */
    val highlightFields: List<CompiledField> = listOf(
        CompiledField(
            "slug",
            ScalarTypes.stringType,
            null,
            emptyList(),
            emptyList(),
            emptyList()
        ),
        CompiledField("name", ScalarTypes.stringType, null, emptyList(), emptyList(), emptyList()),
        CompiledField(
            "description",
            ScalarTypes.stringType,
            null,
            emptyList(),
            emptyList(),
            emptyList()
        ),
        CompiledField(
            "highlights",
            Video2.schemaType.list(),
            null,
            emptyList(),
            emptyList(),
            videoDetailFields
        ),
    )
    /**
     * __typename lets the VerticalVideo fragment from VideoDetailFields be matched to each node by
     * its returned type.
     */
    val verticalVideoSelections: List<CompiledSelection> = listOf(
        CompiledField("__typename", ScalarTypes.stringType.notNull(), null, emptyList(), emptyList(), emptyList()),
        CompiledFragment.Builder("VerticalVideo", listOf("VerticalVideo")).selections(VideoDetailFields.videoDetailFields).build(),
    )
    /**
     * node is non-null, so every edge that arrives carries a vertical video.
     */
    val verticalVideoEdgeNodes: List<CompiledField> = listOf(
        CompiledField(
            "node",
            VerticalVideo.schemaType.notNull(),
            null,
            emptyList(),
            emptyList(),
            verticalVideoSelections
        )
    )
    /**
     * This query reads vertical videos through edges and node rather than the nodes list used in
     * the other query objects, so results sit one level deeper. The edges list itself is nullable.
     */
    val edgesSelections: List<CompiledField> = listOf(
        CompiledField(
            "edges",
            RootQueryToVerticalVideoConnectionEdge.schemaType.list(),
            null,
            emptyList(),
            emptyList(),
            verticalVideoEdgeNodes
        )
    )
    /**
     * appList is always called with the literal appType mobile, so callers cannot pick another
     * value. first takes the verticalVideoLimit variable; for example, a limit of 6 asks for at
     * most six vertical videos.
     */
    val detailSelections: List<CompiledField> = listOf(
        CompiledField(
            "appList",
            AppSettingsShow.schemaType.list(),
            null,
            emptyList(),
            listOf(
                CompiledArgument.Builder(RootQuery.appTypeArg).value(
                        "mobile"
                    ).build()
            ),
            highlightFields
        ),
        CompiledField(
            "allVerticalVideo",
            RootQueryToVerticalVideoConnection.schemaType,
            null,
            emptyList(),
            listOf(
                CompiledArgument.Builder(RootQuery.firstArg).value(
                        CompiledVariable("verticalVideoLimit")
                    ).build()
            ),
            edgesSelections
        ),
    )
}
