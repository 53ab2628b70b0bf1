/*
 * Holds one topic entry of a topic bar: optional API version, category name and category term
 * attributes.
 */
package app.graphql

data class TopicBarTopicBlock(
    val apiVersion: Int?,
    val blockEditorCategoryName: String?,
    val attributes: CategoryTerm?,
) {
    override fun toString(): String =
        "OnRkvTopicBarTopic(apiVersion=$apiVersion, blockEditorCategoryName=$blockEditorCategoryName, attributes=$attributes)"
}
