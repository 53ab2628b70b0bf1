/*
 * Holds one link entry of a topic bar: optional API version, category name and name-and-URL
 * attributes.
 */
package app.graphql

data class TopicBarLinkBlock(
    val apiVersion: Int?,
    val blockEditorCategoryName: String?,
    val attributes: NameUrlAttributes?,
) {
    override fun toString(): String =
        "OnRkvTopicBarLink(apiVersion=$apiVersion, blockEditorCategoryName=$blockEditorCategoryName, attributes=$attributes)"
}
