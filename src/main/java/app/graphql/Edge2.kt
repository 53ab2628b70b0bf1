/*
 * Wraps one editor-blocks node; its toString labels it Edge, not Edge2.
 */
package app.graphql

data class Edge2(
    val node: EditorBlocksNode,
) {
    override fun toString(): String {
        return "Edge(node=$node)"
    }
}
