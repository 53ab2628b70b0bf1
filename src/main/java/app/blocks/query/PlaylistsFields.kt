/*
 * Describes the selection tree for fetching playlists by slug, together with the videos in each.
 * playlistsFields filters the playlists connection by the playlistSlug variable. Each playlist
 * node gives its databaseId and allVideo connection, and each video node is read through the
 * shared VideoFields fragment.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package app.blocks.query

import app.fragments.VideoFields
import app.media2.Playlist
import app.media2.PlaylistToVideoConnection
import app.media2.RootQuery
import app.media2.RootQueryToPlaylistConnection
import app.media2.ScalarTypes
import app.media2.Video2
import com.apollographql.apollo.api.CompiledArgument
import com.apollographql.apollo.api.CompiledField
import com.apollographql.apollo.api.CompiledFragment
import com.apollographql.apollo.api.CompiledVariable
import com.apollographql.apollo.api.list
import com.apollographql.apollo.api.notNull

object PlaylistsFields {
    /**
     * List<Nothing> fills any condition, argument or selection parameter, whatever the element
     * type.
     */
    private val emptyList = listOf<Nothing>()

    /**
     * Every video node carries __typename, and the Video fragment adds the fields of
     * VideoFields.videoFields only when that name is Video.
     */
    val videoFragmentFields = listOf(
        CompiledField("__typename", ScalarTypes.stringType.notNull(), null, emptyList, emptyList, emptyList),
        CompiledFragment.Builder("Video", listOf("Video")).selections(VideoFields.videoFields).build()
    )

    val videoNodesFields = listOf(
        CompiledField("nodes", Video2.schemaType.list(), null, emptyList, emptyList, videoFragmentFields)
    )

    /**
     * Read on each playlist node. databaseId is a non-null Int, while allVideo may be null.
     */
    val videoConnectionFields = listOf(
        CompiledField("databaseId", ScalarTypes.intType.notNull(), null, emptyList, emptyList, emptyList),
        CompiledField("allVideo", PlaylistToVideoConnection.schemaType, null, emptyList, emptyList, videoNodesFields)
    )

    val playlistNodesFields = listOf(
        CompiledField("nodes", Playlist.schemaType.list(), null, emptyList, emptyList, videoConnectionFields)
    )

    /**
     * The where argument wraps the playlistSlug variable in a one-element list, so the filter
     * takes a single slug whose value is supplied when the operation runs. The result is a
     * connection whose nodes list can still hold several playlists.
     */
    val playlistsFields = listOf(
        CompiledField(
            "playlists", RootQueryToPlaylistConnection.schemaType, null, emptyList, listOf(
                CompiledArgument.Builder(RootQuery.whereArg4).value(mapOf("slug" to listOf(CompiledVariable("playlistSlug")))).build(),
            ),
            playlistNodesFields
        )
    )
}
