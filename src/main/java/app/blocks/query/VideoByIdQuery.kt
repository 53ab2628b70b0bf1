/*
 * Builds the static selections for looking up one video by database id, along with the playlists
 * it belongs to and each playlist's videos. The root videoByIdField gives the video __typename,
 * the Video fragment and playlists. Each playlist then gets databaseId, name and allVideo, and
 * each of those videos again gets __typename and the Video fragment. The lists are declared
 * innermost first, because object properties initialize in order and each list refers to those
 * above it.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package app.blocks.query

import app.fragments.VideoFields
import app.media2.Playlist
import app.media2.PlaylistToVideoConnection
import app.media2.RootQuery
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

/** Selections for one video, looked up by its database id, with its playlists. */
object VideoByIdQuery {
    /**
     * Used for the videos inside each playlist, not for the looked-up video itself, which has its
     * own list further down.
     */
    val videoSelections: List<CompiledSelection> = listOf(
        CompiledField("__typename", ScalarTypes.stringType.notNull(), null, emptyList(), emptyList(), emptyList()),
        CompiledFragment.Builder("Video", listOf("Video")).selections(VideoFields.videoFields).build(),
    )
    /**
     * Wraps videoSelections so that each playlist's allVideo connection returns a nullable list of
     * video nodes.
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
     * Applied to each playlist. databaseId is its only non-null field, and allVideo nests the
     * playlist's videos, so the looked-up video can appear both at the root and inside its own
     * playlists.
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
     * Holds the nodes of the video's playlists connection, a nullable list with nullable entries,
     * each carrying the summary fields above.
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
     * Repeats __typename and the Video fragment at the root and adds playlists beside them. The
     * looked-up video therefore gets the same fields as the playlist videos, plus its playlist
     * tree.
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
     * id is taken from the variable named id, while idType is the fixed literal DATABASE_ID, so
     * callers cannot change the lookup mode per request. The video field's type is nullable, so a
     * lookup that matches nothing may return null.
     */
    val videoByIdField: List<CompiledField> = listOf(
        CompiledField(
            "video",
            Video2.schemaType,
            null,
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
        )
    )
}
