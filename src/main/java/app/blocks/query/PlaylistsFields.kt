package app.blocks.query

import app.fragments.VideoFields
import app.media2.Playlist
import app.media2.PlaylistToVideoConnection
import app.media2.RootQuery
import app.media2.RootQueryToPlaylistConnection
import app.media2.ScalarTypes
import app.media2.Video2
import app.util6.a_2
import p5.G
import p5.j_2
import p5.k_2
import p5.l_2
import p5.r_2

/**
 * Same video selection as VideoPlaylistFields, but reached through playlists filtered by slug. The
 * two objects keep separate copies, so a change in one does not carry over.
 */
object PlaylistsFields {
    private val emptyList = listOf<Nothing>()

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

    val playlistNodesFields = listOf(
        k_2("nodes", androidx.recyclerview.widget.j_2.q(Playlist.schemaType), null, emptyList, emptyList, videoConnectionFields)
    )

    /**
     * slug takes a list holding only "playlistSlug". The result is still a connection, so readers
     * take playlists from nodes, not a single playlist.
     */
    val playlistsFields = listOf(
        k_2(
            "playlists", RootQueryToPlaylistConnection.schemaType, null, emptyList, listOf(
                j_2(RootQuery.whereArg4, G(mapOf("slug" to listOf(r_2("playlistSlug"))))),
            ),
            playlistNodesFields
        )
    )
}
