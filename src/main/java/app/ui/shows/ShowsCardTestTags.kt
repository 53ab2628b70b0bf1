/*
 * Carries the test tag prefixes and the shared label id.
 */
package app.ui.shows

data class ShowsCardTestTags(
    val cardIdPrefix: String,
    val logoIdPrefix: String,
    val exploreLabelId: String
)
