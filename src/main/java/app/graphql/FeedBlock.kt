/*
 * Holds a feed block: optional category name, a nullable list of possibly null video summaries and
 * an optional API version.
 */
package app.graphql

data class FeedBlock(
    val blockEditorCategoryName: String?,
    val data: List<VideoSummary?>?,
    val apiVersion: Int?,
) {
    // Hashes apiVersion first, independent of the constructor order
    override fun hashCode(): Int {
        // Worked example: apiVersion 2 with the other two null gives 2, then 62, then 1922.
        var result = apiVersion?.hashCode() ?: 0
        result = result * 31 + (blockEditorCategoryName?.hashCode() ?: 0)
        result = result * 31 + (data?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String =
        "OnRkvFeed(apiVersion=$apiVersion, blockEditorCategoryName=$blockEditorCategoryName, data=$data)"
}
