/*
 * Builds the static selections for one request that fetches a video by database id with its
 * playlists and their videos, along with the videos of a show chosen by the videoShowId variable.
 * Both root fields are aliased, as video_with_playlist and videos_by_show, and these are the keys
 * to read from the response. The shape matches the slug-based lookup, except that the video is
 * keyed by the id variable with DATABASE_ID, playlists carry no slug, and the show filter takes a
 * single id rather than a list. The lists are declared innermost first.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package app.blocks.query

import app.fragments.VideoFields
import app.media2.Playlist
import app.media2.PlaylistToVideoConnection
import app.media2.RootQuery
import app.media2.RootQueryToVideoConnection
import app.media2.ScalarTypes
import app.media2.Video2
import app.media2.VideoToPlaylistConnection
import com.apollographql.apollo.api.CompiledArgument
import com.apollographql.apollo.api.CompiledField
import com.apollographql.apollo.api.CompiledFragment
import com.apollographql.apollo.api.CompiledSelection
import com.apollographql.apollo.api.CompiledVariable
import com.apollographql.apollo.api.list
import com.apollographql.apollo.api.notNull

/** Selections for one video by database id with its playlists, plus the videos of its show. */
object VideoWithPlaylistQuery {
    /**
     * This video selection is used for each video inside a playlist.
     */
    val videoSelections: List<CompiledSelection> = listOf(
        CompiledField("__typename", ScalarTypes.stringType.notNull(), null, emptyList(), emptyList(), emptyList()),
        CompiledFragment.Builder("Video", listOf("Video")).selections(VideoFields.videoFields).build(),
    )
    /**
     * Holds the nodes of each playlist's allVideo connection, a nullable list of nullable videos.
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
     * Each playlist gets a non-null databaseId, a nullable name and its videos; slug is not
     * selected here.
     */
    val videoSummarySelections: List<CompiledField> = listOf(
        CompiledField(
            "databaseId",
            ScalarTypes.intType.notNull(),
            null,
            emptyList(),
            emptyList(),
            emptyList()
        ),
        CompiledField(
            "name",
            ScalarTypes.stringType,
            null,
            emptyList(),
            emptyList(),
            emptyList()
        ),
        CompiledField(
            "allVideo",
            PlaylistToVideoConnection.schemaType,
            null,
            emptyList(),
            emptyList(),
            videoNodesSelections
        )
    )
    /**
     * Holds a nullable list of the video's playlists, each with the summary fields above.
     */
    val playlistsNodesSelections: List<CompiledField> = listOf(
        CompiledField(
            "nodes",
            Playlist.schemaType.list(),
            null,
            emptyList(),
            emptyList(),
            videoSummarySelections
        )
    )
    /**
     * This is the root video selection: the Video fragment plus playlists, so the playlist tree
     * hangs off the same object as the video's own fields.
     */
    val videoPlaylistsSelections: List<CompiledSelection> = listOf(
        CompiledField(
            "__typename",
            ScalarTypes.stringType.notNull(),
            null,
            emptyList(),
            emptyList(),
            emptyList()
        ),
        CompiledFragment.Builder("Video", listOf("Video")).selections(VideoFields.videoFields).build(),
        CompiledField(
            "playlists",
            VideoToPlaylistConnection.schemaType,
            null,
            emptyList(),
            emptyList(),
            playlistsNodesSelections
        )
    )
    /**
     * Holds the same selections as videoSelections, a __typename and a Video fragment, and is used
     * for the show's videos.
     */
    val verticalVideoSelections: List<CompiledSelection> = listOf(
        CompiledField("__typename", ScalarTypes.stringType.notNull(), null, emptyList(), emptyList(), emptyList()),
        CompiledFragment.Builder("Video", listOf("Video")).selections(VideoFields.videoFields).build(),
    )
    /**
     * Holds the nodes of the videos_by_show connection.
     */
    val allVideoNodesSelections: List<CompiledField> = listOf(
        CompiledField(
            "nodes",
            Video2.schemaType.list(),
            null,
            emptyList(),
            emptyList(),
            verticalVideoSelections
        )
    )
    /**
     * The id variable is paired with the literal DATABASE_ID, so the lookup mode is fixed. The
     * where filter puts videoShowId directly under its key, without a list, unlike the slug
     * version. For example, videoShowId = 42 sends where: {videoShowId: 42}.
     */
    val videoWithPlaylistSelections: List<CompiledField> = listOf(
        CompiledField(
            "video",
            Video2.schemaType,
            "video_with_playlist",
            emptyList(),
            listOf(
                CompiledArgument.Builder(RootQuery.idArg3).value(
                        CompiledVariable("id")
                    ).build(),
                CompiledArgument.Builder(RootQuery.idTypeArg3).value(
                        "DATABASE_ID"
                    ).build()
            ),
            videoPlaylistsSelections
        ),
        CompiledField(
            "allVideo",
            RootQueryToVideoConnection.schemaType,
            "videos_by_show",
            emptyList(),
            listOf(
                CompiledArgument.Builder(RootQuery.whereArg3).value(
                        mapOf(
                            "videoShowId" to CompiledVariable("videoShowId")
                        )
                    ).build()
            ),
            allVideoNodesSelections
        )
    )
}
