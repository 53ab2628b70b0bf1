/*
 * HomeItem holding a slug, a label and an optional display title.
 */
package app.home.model

data class LoadMoreButton(
    val slug: String,
    val label: String,
    val displayTitle: String?
) : HomeItem()
