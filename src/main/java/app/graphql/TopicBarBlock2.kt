/*
 * Holds a topic bar: optional category name, a nullable list of possibly null topic bar entries
 * and an optional API version.
 */
package app.graphql

data class TopicBarBlock2(
    val blockEditorCategoryName: String?,
    val innerBlocks: List<TopicBarBlock?>?,
    val apiVersion: Int?,
) {
    // Hashes apiVersion first, independent of the constructor order
    override fun hashCode(): Int {
        // Int arithmetic wraps on overflow, and the properties used match the generated equals, so
        // equal bars hash equally.
        var result = apiVersion?.hashCode() ?: 0
        result = result * 31 + (blockEditorCategoryName?.hashCode() ?: 0)
        result = result * 31 + (innerBlocks?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String =
        "OnRkvTopicBar(apiVersion=$apiVersion, blockEditorCategoryName=$blockEditorCategoryName, innerBlocks=$innerBlocks)"
}
