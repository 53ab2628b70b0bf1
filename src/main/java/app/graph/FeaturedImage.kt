/*
 * Holds the non-null media Node1 that FeaturedImageAdapter reads and writes.
 */
package app.graph

data class FeaturedImage(
    val node: app.graph.Node1
)
