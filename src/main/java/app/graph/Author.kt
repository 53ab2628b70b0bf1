/*
 * Holds the non-null author node that AuthorAdapter reads and writes.
 */
package app.graph

data class Author(
    val node: app.graph.AuthorNode
)
