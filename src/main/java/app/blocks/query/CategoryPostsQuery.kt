/*
 * Builds, as Apollo compiled selections, one GraphQL operation that fetches a category's posts
 * (aliased as "articles") and its connected playlists in a single request, both keyed by the same
 * categoryName variable. The lists are built bottom-up: node selections feed connection
 * selections, which feed the root field list. Object properties initialize in declaration order,
 * so each val must stay above the one that uses it.
 */
package app.blocks.query

import app.fragments.PostListFields
import app.fragments.VideoFields
import app.media2.ConnectedPlaylist
import app.media2.Post
import app.media2.RootQuery
import app.media2.RootQueryToPostConnection
import app.media2.ScalarTypes
import app.media2.Video2
import com.apollographql.apollo.api.CompiledArgument
import com.apollographql.apollo.api.CompiledField
import com.apollographql.apollo.api.CompiledFragment
import com.apollographql.apollo.api.CompiledSelection
import com.apollographql.apollo.api.CompiledVariable
import com.apollographql.apollo.api.list
import com.apollographql.apollo.api.notNull

object CategoryPostsQuery {
    /**
     * Selection for each post node: the non-null __typename is read alongside a fragment on Post
     * that reuses the shared PostListFields set.
     */
    val postsNodesSelection: List<CompiledSelection> = listOf(
        CompiledField.Builder("__typename", ScalarTypes.stringType.notNull()).build(),
        CompiledFragment.Builder("Post", listOf("Post")).selections(PostListFields.postListFields).build()
    )

    /**
     * Connection level for posts; nodes is a nullable list of Post, and each item uses the node
     * selection above.
     */
    val postsConnectionSelection: List<CompiledField> = listOf(
        CompiledField.Builder("nodes", Post.schemaType.list()).selections(postsNodesSelection).build()
    )

    /**
     * Selection for each playlist video, with the same __typename plus fragment pattern as posts,
     * using the VideoFields set.
     */
    val connectedPlaylistsNodesSelection: List<CompiledSelection> = listOf(
        CompiledField.Builder("__typename", ScalarTypes.stringType.notNull()).build(),
        CompiledFragment.Builder("Video", listOf("Video")).selections(VideoFields.videoFields).build()
    )

    /**
     * Fields read from each connected playlist: an optional name and a videos list whose items use
     * the selection above.
     */
    val connectedPlaylistsConnectionPlaylistSelection: List<CompiledField> = listOf(
        CompiledField.Builder("name", ScalarTypes.stringType).build(),
        CompiledField.Builder("videos", Video2.schemaType.list()).selections(connectedPlaylistsNodesSelection).build()
    )

    /**
     * GraphQl field definitions for query [CategoryPostsQuery].
     */
    val categoryPostsQuery: List<CompiledField> = listOf(
        CompiledField.Builder("posts", RootQueryToPostConnection.schemaType).alias("articles").arguments(listOf(
                CompiledArgument.Builder(RootQuery.whereArg).value(mapOf("categoryName" to CompiledVariable("categoryName"))).build()
            )).selections(postsConnectionSelection).build(),
        CompiledField.Builder("connectedPlaylists", ConnectedPlaylist.schemaType.list()).arguments(listOf(
                CompiledArgument.Builder(RootQuery.categoryNameArg).value(CompiledVariable("categoryName")).build()
            )).selections(connectedPlaylistsConnectionPlaylistSelection).build()
    )
}
