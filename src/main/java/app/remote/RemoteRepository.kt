package app.remote

import app.graphql.ArticleBySlugQuery
import app.graphql.ArticleQuery
import content.ContentMetadata
import o5.b_2
import o5.f_2

/**
 * Both fetches return null when the response has no matching object; only a present result is
 * mapped, through the same ContentMetadataMapper.
 */
class RemoteRepository(val apolloClient: f_2) {
    suspend fun fetchPlaylist(slug: String): ContentMetadata? {
        val playListQuery = ArticleQuery(slug = slug)
        val response = b_2(apolloClient, playListQuery).b()
        val postData = response.a()
        val article = postData.article
        if (article != null) {
            // The article's fragments are mapped rather than the article itself.
            return ContentMetadataMapper.map(article.fragments)
        }
        return null
    }

    suspend fun fetchArticle(slug: String): ContentMetadata? {
        val articleQuery = ArticleBySlugQuery(slug = slug)
        val response = b_2(apolloClient, articleQuery).b()
        val postData = response.a()
        val contentMetadata = postData.contentMetadata
        if (contentMetadata != null) {
            return ContentMetadataMapper.map(contentMetadata.fragments)
        }
        return null
    }
}
