/*
 * Fetches article content through Apollo GraphQL and maps each returned post's webview details to
 * an Article.
 */
package app.remote

import app.graphql.ArticleBySlugQuery
import app.graphql.ArticleQuery
import app.model.Article
import com.apollographql.apollo.ApolloClient

class RemoteRepository(val apolloClient: ApolloClient) {
    /**
     * Although named for a playlist, this sends the slug as the article id of ArticleQuery.
     */
    suspend fun fetchPlaylist(slug: String): Article? {
        val playListQuery = ArticleQuery(articleId = slug)
        val response = apolloClient.query(playListQuery).execute()
        // dataOrThrow throws when the response carries no data, so a failed request surfaces as an
        // exception rather than a null result.
        val postData = response.dataOrThrow()
        val article = postData.post
        if (article != null) {
            return ContentMetadataMapper.map(article.postsWebViewDetails)
        }
        // A null result means the query succeeded but returned no post.
        return null
    }

    suspend fun fetchArticle(slug: String): Article? {
        val articleQuery = ArticleBySlugQuery(slug = slug)
        val response = apolloClient.query(articleQuery).execute()
        val postData = response.dataOrThrow()
        val contentMetadata = postData.post
        if (contentMetadata != null) {
            return ContentMetadataMapper.map(contentMetadata.postsWebViewDetails)
        }
        return null
    }
}
