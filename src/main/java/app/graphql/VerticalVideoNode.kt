/*
 * Holds one node from the Watch query's allVerticalVideo edges: the __typename plus the
 * VerticalVideoDetails fragment. Both fields are non-null and drive equals and hashCode. Hashing
 * starts from typename and then folds in the fragment with the multiplier 31. toString labels the
 * object Node1.
 */
package app.graphql

import app.graph.VerticalVideoDetails

class VerticalVideoNode(
    val typename: String,
    val verticalVideoDetails: VerticalVideoDetails)
{
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is VerticalVideoNode) return false
        if (typename != other.typename) return false
        if (verticalVideoDetails != other.verticalVideoDetails) return false

        return true
    }

    override fun hashCode(): Int {
        var result = typename.hashCode()
        result = 31 * result + verticalVideoDetails.hashCode()
        return result
    }

    override fun toString(): String {
        return "Node1(__typename=$typename, verticalVideoDetails=$verticalVideoDetails)"
    }
}
