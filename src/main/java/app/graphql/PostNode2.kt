/*
 * Pairs a GraphQL __typename with the PostsWebViewDetails fragment data for the same post object.
 */
package app.graphql

import app.graph.PostsWebViewDetails

data class PostNode2(
    val typename: String,
    val postsWebViewDetails: PostsWebViewDetails,
) {
    override fun toString(): String {
        return "Post(__typename=$typename, postsWebViewDetails=$postsWebViewDetails)"
    }
}
