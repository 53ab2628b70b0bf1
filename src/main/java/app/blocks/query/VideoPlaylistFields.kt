/*
 * Describes the selection tree for fetching one playlist by its database ID, together with its
 * videos. The playlist field takes the playlistId variable, and the playlist's databaseId and
 * allVideo nodes follow, with each video read through the VideoFields fragment. The three lists
 * below match their namesakes in PlaylistsFields.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package app.blocks.query

import app.fragments.VideoFields
import app.media2.PlaylistToVideoConnection
import app.media2.Playlist
import app.media2.RootQuery
import app.media2.ScalarTypes
import app.media2.Video2
import com.apollographql.apollo.api.CompiledArgument
import com.apollographql.apollo.api.CompiledField
import com.apollographql.apollo.api.CompiledFragment
import com.apollographql.apollo.api.CompiledVariable
import com.apollographql.apollo.api.list
import com.apollographql.apollo.api.notNull

object VideoPlaylistFields {
    private val emptyList = listOf<Nothing>()

    /**
     * __typename decides, per video node, whether the Video fragment's fields are added.
     */
    val videoFragmentFields = listOf(
        CompiledField("__typename", ScalarTypes.stringType.notNull(), null, emptyList, emptyList, emptyList),
        CompiledFragment.Builder("Video", listOf("Video")).selections(VideoFields.videoFields).build()
    )

    val videoNodesFields = listOf(
        CompiledField("nodes", Video2.schemaType.list(), null, emptyList, emptyList, videoFragmentFields)
    )

    val videoConnectionFields = listOf(
        CompiledField("databaseId", ScalarTypes.intType.notNull(), null, emptyList, emptyList, emptyList),
        CompiledField("allVideo", PlaylistToVideoConnection.schemaType, null, emptyList, emptyList, videoNodesFields)
    )

    /**
     * idType is the literal DATABASE_ID, so the playlistId variable is read as a database ID
     * rather than another ID form. The field returns a single nullable Playlist, not a connection,
     * so no nodes list wraps it.
     */
    val playlistFields = listOf(
        CompiledField(
            "playlist", Playlist.schemaType, null, emptyList, listOf(
                CompiledArgument.Builder(RootQuery.idArg).value(CompiledVariable("playlistId")).build(),
                CompiledArgument.Builder(RootQuery.idTypeArg).value("DATABASE_ID").build(),
            ),
            videoConnectionFields
        )
    )
}
