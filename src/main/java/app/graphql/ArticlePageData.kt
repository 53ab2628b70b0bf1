/*
 * Holds the decoded result of the ArticlePage query: the aliased articles list and the connected
 * playlists, either of which may be null.
 */
package app.graphql

import com.apollographql.apollo.api.Query

class ArticlePageData(val articles: ArticlesList?, val connectedPlaylists: List<ConnectedPlaylist?>?) : Query.Data {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ArticlePageData) return false
        if (articles != other.articles) return false
        if (connectedPlaylists != other.connectedPlaylists) return false
        return true
    }

    override fun hashCode(): Int {
        // Hashes only articles.nodes, so a null articles or a null nodes adds 0, and data with
        // both fields null hashes to 0.
        var result = articles?.nodes?.hashCode() ?: 0
        result = 31 * result + (connectedPlaylists?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "Data(articles=$articles, connectedPlaylists=$connectedPlaylists)"
    }
}
