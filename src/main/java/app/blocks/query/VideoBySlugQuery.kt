package app.blocks.query

import androidx.recyclerview.widget.j_2
import app.fragments.VideoFields
import app.media2.Playlist
import app.media2.PlaylistToVideoConnection
import app.media2.RootQuery
import app.media2.RootQueryToVideoConnection
import app.media2.ScalarTypes
import app.media2.Video2
import app.media2.VideoToPlaylistConnection
import app.util6.a_2
import p5.G
import p5.k_2
import p5.l_2
import p5.q_2
import p5.r_2

/** Selections for one video by slug with its playlists, plus the videos of the show with the given slug. */
object VideoBySlugQuery {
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
     * Playlists here also return their slug, unlike the database id lookups.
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
            "slug",
            ScalarTypes.stringType,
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
     * The video comes with the Video fragment and every playlist it belongs to, each playlist
     * listing its own videos.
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
     * Despite the name, this selects the Video fragment on Video2 nodes.
     */
    val verticalVideoSelections: List<q_2> = listOf(
        k_2("__typename", a_2.b(ScalarTypes.stringType), null, emptyList(), emptyList(), emptyList()),
        l_2("Video", listOf("Video"), VideoFields.videoFields),
    )
    val allVideoNodesSelections: List<k_2> = listOf(
        k_2(
            "nodes",
            j_2.q(Video2.schemaType),
            null,
            emptyList(),
            emptyList(),
            verticalVideoSelections
        )
    )
    /**
     * Both lookups here go by slug. idType SLUG makes the "id" argument read the "videoSlug"
     * variable. The show filter "videoShow" takes a list, so the single "showSlug" variable is
     * wrapped in a one-element list. The names video_with_playlist and videos_by_show match
     * VideoWithPlaylistQuery.
     */
    val videoBySlugSelections: List<k_2> = listOf(
        k_2(
            "video",
            Video2.schemaType,
            "video_with_playlist",
            emptyList(),
            listOf(
                p5.j_2(
                    RootQuery.idArg3,
                    G(
                        r_2("videoSlug")
                    )
                ),
                p5.j_2(
                    RootQuery.idTypeArg3,
                    G(
                        "SLUG"
                    )
                )
            ),
            videoPlaylistsSelections
        ),
        k_2(
            "allVideo",
            RootQueryToVideoConnection.schemaType,
            "videos_by_show",
            emptyList(),
            listOf(
                p5.j_2(
                    RootQuery.whereArg3,
                    G(
                        mapOf(
                            "videoShow" to listOf(
                                r_2("showSlug")
                            )
                        )
                    )
                )
            ),
            allVideoNodesSelections
        )
    )
}
