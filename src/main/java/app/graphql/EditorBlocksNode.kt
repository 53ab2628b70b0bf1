/*
 * Node with a required id and a nullable list of nullable editor blocks.
 */
package app.graphql

data class EditorBlocksNode(
    val id: String,
    val editorBlocks: List<EditorBlock?>?
) {
    override fun toString(): String {
        return "Node(id=$id, editorBlocks=$editorBlocks)"
    }
}
