/*
 * Pairs a node's GraphQL __typename with its VerticalVideoDetails fragment data, the same two
 * fields as VerticalVideoItem.
 */
package app.graphql

import app.graph.VerticalVideoDetails

data class VerticalVideoNode2(
    val typename: String,
    val verticalVideoDetails: VerticalVideoDetails,
) {
    override fun toString(): String {
        return "Node(__typename=$typename, verticalVideoDetails=$verticalVideoDetails)"
    }
}
