/*
 * Immutable article record with optional content metadata; withLink returns a new instance that
 * differs only in its link.
 */
package app.model

import content.ContentMetadata2

data class Article(
  val databaseId: Int,
  val id: String,
  val slug: String,
  val link: String,
  val title: String,
  val authors: String,
  val pubDate: String,
  val imageUrl: String,
  val section: String,
  val contentType: String,
  val contentMetadata: ContentMetadata2?,
) {

  companion object {
    /**
     * Passes every field positionally in declaration order, giving the same result as copy(link =
     * link); any new constructor parameter must be added here in its slot.
     */
    fun withLink(article: Article, link: String): Article =
      Article(
        article.databaseId,
        article.id,
        article.slug,
        link,
        article.title,
        article.authors,
        article.pubDate,
        article.imageUrl,
        article.section,
        article.contentType,
        article.contentMetadata,
      )
  }
}
