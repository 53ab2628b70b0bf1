/*
 * Navigation route identifying an article by id, with optional title, url, author and content
 * type.
 */
package app.nav

data class Article(
    val id: String,
    val title: String?,
    val url: String?,
    val author: String?,
    val contentType: String? = null,
) : NavigationRoute()
