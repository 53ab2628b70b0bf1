/*
 * Builds the static selections for two root fields fetched in one request: a video looked up by
 * slug with its playlists and their videos, and the list of videos filtered by a show slug. Both
 * root fields carry aliases, video_with_playlist and videos_by_show, and these become the keys
 * their data is found under in the response. The slug lookup follows the same video, playlists and
 * videos nesting as the id lookup, with slug added to each playlist. Each list is declared after
 * the lists it nests.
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

/** Selections for one video by slug with its playlists, plus the videos of the show with the given slug. */
object VideoBySlugQuery {
    /**
     * This video selection is reused for every video inside a playlist's allVideo connection.
     */
    val videoSelections: List<CompiledSelection> = listOf(
        CompiledField("__typename", ScalarTypes.stringType.notNull(), null, emptyList(), emptyList(), emptyList()),
        CompiledFragment.Builder("Video", listOf("Video")).selections(VideoFields.videoFields).build(),
    )
    /**
     * Holds a nullable list of nullable video nodes under each playlist's allVideo.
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
     * Holds the fields for each playlist. slug is selected here in addition to databaseId and
     * name, and only databaseId is non-null.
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
            "slug",
            ScalarTypes.stringType,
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
     * Holds the nodes of the looked-up video's playlists connection, each carrying the summary
     * fields above.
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
     * The looked-up video gets the Video fragment plus its playlists, so its own fields match
     * those of the playlist videos.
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
     * Holds the same selections as videoSelections, a __typename and a fragment on Video, and is
     * used only for the show's video list.
     */
    val verticalVideoSelections: List<CompiledSelection> = listOf(
        CompiledField("__typename", ScalarTypes.stringType.notNull(), null, emptyList(), emptyList(), emptyList()),
        CompiledFragment.Builder("Video", listOf("Video")).selections(VideoFields.videoFields).build(),
    )
    /**
     * Holds the nodes of the videos_by_show connection, a nullable list of nullable videos.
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
     * The video lookup sends the videoSlug variable as id with the literal SLUG as idType. The
     * show filter wraps the showSlug variable in a one-item list under videoShow, so each request
     * filters on a single slug. For example, showSlug = "news" sends where: {videoShow: ["news"]}.
     */
    val videoBySlugSelections: List<CompiledField> = listOf(
        CompiledField(
            "video",
            Video2.schemaType,
            "video_with_playlist",
            emptyList(),
            listOf(
                CompiledArgument.Builder(RootQuery.idArg3).value(
                        CompiledVariable("videoSlug")
                    ).build(),
                CompiledArgument.Builder(RootQuery.idTypeArg3).value(
                        "SLUG"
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
                            "videoShow" to listOf(
                                CompiledVariable("showSlug")
                            )
                        )
                    ).build()
            ),
            allVideoNodesSelections
        )
    )
}
