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

/** Selections for one video by database id with its playlists, plus the videos of its show. */
object VideoWithPlaylistQuery {
    /**
     * Order matters: each list here is read by the one declared after it, and a reordered object
     * would see null.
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
     * Playlists here carry databaseId and name but no slug, unlike VideoBySlugQuery.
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
     * Asks for the same shape as VideoByIdQuery's video: the Video fragment plus every playlist
     * with its videos.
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
     * Despite the name, this selects the Video fragment, matching the Video2 nodes of allVideo
     * below.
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
     * Two root fields go in one request. The video is looked up by database id, and allVideo
     * returns every video whose videoShowId equals the "videoShowId" variable. They carry the
     * names video_with_playlist and videos_by_show, the same pair VideoBySlugQuery passes. Neither
     * field is paged.
     */
    val videoWithPlaylistSelections: List<k_2> = listOf(
        k_2(
            "video",
            Video2.schemaType,
            "video_with_playlist",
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
                            "videoShowId" to r_2("videoShowId")
                        )
                    )
                )
            ),
            allVideoNodesSelections
        )
    )
}
