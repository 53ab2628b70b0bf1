/*
 * Groups a list of URLs with an optional selected index and an optional selected URL.
 */
package app.debug2

data class ContentApiState(
    val urls: List<String>,
    val selectedIndex: Int?,
    val selectedUrl: String?
)
