package app.blocks.query

import app.fragments.VideoFields
import app.media2.PlaylistToVideoConnection
import app.media2.Playlist
import app.media2.RootQuery
import app.media2.ScalarTypes
import app.media2.Video2
import app.util6.a_2
import p5.G
import p5.j_2
import p5.k_2
import p5.l_2
import p5.r_2

/**
 * One playlist with its videos. The id comes from "playlistId" with idType DATABASE_ID, so it is
 * matched as a database id. databaseId is selected back next to allVideo.
 */
object VideoPlaylistFields {
    private val emptyList = listOf<Nothing>()

    /**
     * __typename lets the Video fragment apply; a node of any other type carries only __typename.
     */
    val videoFragmentFields = listOf(
        k_2("__typename", a_2.b(ScalarTypes.stringType), null, emptyList, emptyList, emptyList),
        l_2("Video", listOf("Video"), VideoFields.videoFields)
    )

    val videoNodesFields = listOf(
        k_2("nodes", androidx.recyclerview.widget.j_2.q(Video2.schemaType), null, emptyList, emptyList, videoFragmentFields)
    )

    val videoConnectionFields = listOf(
        k_2("databaseId", a_2.b(ScalarTypes.intType), null, emptyList, emptyList, emptyList),
        k_2("allVideo", PlaylistToVideoConnection.schemaType, null, emptyList, emptyList, videoNodesFields)
    )

    val playlistFields = listOf(
        k_2(
            "playlist", Playlist.schemaType, null, emptyList, listOf(
                j_2(RootQuery.idArg, G(r_2("playlistId"))),
                j_2(RootQuery.idTypeArg, G("DATABASE_ID")),
            ),
            videoConnectionFields
        )
    )
}
