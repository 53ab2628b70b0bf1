/*
 * An article content item whose author and content type may be null.
 */
package app.content2

import app.model.ContentType

data class Article(
    val id: String,
    val title: String,
    val url: String,
    val author: String?,
    val contentType: ContentType?,
) : ContentItem()
