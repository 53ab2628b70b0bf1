package app.blocks.query

import app.fragments.PostListFields
import app.fragments.VideoFields
import app.media2.ConnectedPlaylist
import app.media2.Post
import app.media2.RootQueryToPostConnection
import app.media2.ScalarTypes
import app.media2.Video2
import app.query.argument.Argument
import app.query.model.ConstantArgument
import app.query.model.Directive
import app.query.model.FieldDefinition
import app.query.model.FragmentSpread
import app.query.model.SelectionItem
import app.query.model.VariableReference
import com.apollographql.apollo.api.list

/**
 * One request fetches two root fields: posts, aliased as articles, and connectedPlaylists. Both
 * read the same categoryName variable, so one value filters both.
 */
object CategoryPostsQuery {
    /**
     * Each post node carries __typename plus the list fragment, applied only to Post nodes.
     */
    val postsNodesSelection: List<SelectionItem> = listOf(
        FieldDefinition("__typename", AppHelpers.toStreamSource(ScalarTypes.stringType)),
        FragmentSpread("Post", listOf("Post"), PostListFields.postListFields)
    )

    /**
     * Only the nodes list of the connection is selected; no paging fields or arguments are
     * requested.
     */
    val postsConnectionSelection: List<FieldDefinition> = listOf(
        FieldDefinition(
            name = "nodes",
            type = Post.schemaType.list(),
            selections = postsNodesSelection
        )
    )

    /**
     * Videos inside each playlist; the Video fragment applies only where the type is Video.
     */
    val connectedPlaylistsNodesSelection: List<SelectionItem> = listOf(
        FieldDefinition("__typename", AppHelpers.toStreamSource(ScalarTypes.stringType)),
        FragmentSpread("Video", listOf("Video"), VideoFields.videoFields)
    )

    /**
     * Per playlist: its name and its videos, each built from the selection above.
     */
    val connectedPlaylistsConnectionPlaylistSelection: List<FieldDefinition> = listOf(
        FieldDefinition("name", ScalarTypes.stringType),
        FieldDefinition(
            name = "videos",
            type = AppHelpers.toListSource(Video2.schemaType),
            selections = connectedPlaylistsNodesSelection
        )
    )

    /**
     * GraphQl field definitions for query [CategoryPostsQuery].
     */
    val categoryPostsQuery: List<FieldDefinition> = listOf(
        FieldDefinition(
            name = "posts",
            type = RootQueryToPostConnection.schemaType,
            alias = "articles",
            arguments = listOf(
                Directive(
                    Argument.whereArg, ConstantArgument(
                        mapOf("categoryName" to VariableReference(variableName = "categoryName"))
                    )
                )
            ),
            selections = postsConnectionSelection
        ),
        FieldDefinition(
            name = "connectedPlaylists",
            type = AppHelpers.toListSource(ConnectedPlaylist.schemaType),

            arguments = listOf(
                Directive(
                    Argument.categoryNameArg,
                    ConstantArgument(VariableReference(variableName = "categoryName"))
                )
            ),
            selections = connectedPlaylistsConnectionPlaylistSelection
        )
    )
}
