/*
 * Immutable value pairing a required name with an optional slug, url and termId.
 */
package app.home.model

data class NavigationTopic(
    val name: String,
    val slug: String?,
    val url: String?,
    val termId: Double?,
)
