/*
 * Wraps exactly one non-null VerticalVideoNode as a GraphQL connection edge.
 */
package app.graphql

data class Edge(
    val node: VerticalVideoNode
)
