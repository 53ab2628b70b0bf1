package app.blocks.query

import androidx.recyclerview.widget.j_2
import app.fragments.VideoFields
import app.media2.Playlist
import app.media2.PlaylistToVideoConnection
import app.media2.RootQuery
import app.media2.ScalarTypes
import app.media2.Video2
import app.media2.VideoToPlaylistConnection
import app.util6.a_2
import p5.G
import p5.k_2
import p5.l_2
import p5.q_2
import p5.r_2

/** Selections for one video, looked up by its database id, with its playlists. */
object VideoByIdQuery {
    /**
     * Must stay above videoNodesSelections, which reads it during initialization.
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
     * Each playlist brings its databaseId, its name and all of its videos, each through the Video
     * fragment. Ten playlists of twenty videos return two hundred video entries.
     */
    val videoSummarySelections: List<k_2> = listOf(
        k_2(
            "databaseId",
            a_2.b(ScalarTypes.intType),
            null,
            emptyList(),
            emptyList(),
            emptyList()
        ),
        k_2(
            "name",
            ScalarTypes.stringType,
            null,
            emptyList(),
            emptyList(),
            emptyList()
        ),
        k_2(
            "allVideo",
            PlaylistToVideoConnection.schemaType,
            null,
            emptyList(),
            emptyList(),
            videoNodesSelections
        )
    )
    val playlistsNodesSelections: List<k_2> = listOf(
        k_2(
            "nodes",
            j_2.q(Playlist.schemaType),
            null,
            emptyList(),
            emptyList(),
            videoSummarySelections
        )
    )
    /**
     * The Video fragment and playlists sit in one selection, so the video arrives with every
     * playlist it belongs to.
     */
    val videoPlaylistsSelections: List<q_2> = listOf(
        k_2(
            "__typename",
            a_2.b(ScalarTypes.stringType),
            null,
            emptyList(),
            emptyList(),
            emptyList()
        ),
        l_2("Video", listOf("Video"), VideoFields.videoFields),
        k_2(
            "playlists",
            VideoToPlaylistConnection.schemaType,
            null,
            emptyList(),
            emptyList(),
            playlistsNodesSelections
        )
    )
    /**
     * idType is the literal DATABASE_ID, so the "id" variable must hold a database id, not a slug.
     * VideoBySlugQuery sends SLUG instead.
     */
    val videoByIdField: List<k_2> = listOf(
        k_2(
            "video",
            Video2.schemaType,
            null,
            emptyList(),
            listOf(
                p5.j_2(
                    RootQuery.idArg3,
                    G(
                        r_2("id")
                    )
                ),
                p5.j_2(
                    RootQuery.idTypeArg3,
                    G(
                        "DATABASE_ID"
                    )
                )
            ),
            videoPlaylistsSelections
        )
    )
}
