/*
 * Pairs a GraphQL __typename with its non-null VideoDetail value.
 */
package app.graphql

import app.graph.VideoDetail

data class Node(
    val __typename: String,
    val videoDetail: VideoDetail
)
