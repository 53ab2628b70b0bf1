package app.graphql

import app.blocks.query.CategoryPostsQuery
import app.graphql.adapter.ArticlesAdapter
import app.media2.RootQuery
import p5.G
import p5.I_2
import p5.c_2
import p5.k_2
import p5.t_2
import t5.f_2
import zp.a_2

/**
 * categoryName is always a G, so f has no case where the variable is left out. Its wrapped value
 * may be null.
 */
class ArticlePageQuery(val categoryName: G<String?>) : I_2 {
    override fun adapter(): a_2 {
        return c_2.c(ArticlesAdapter, false)
    }

    /**
     * $categoryName filters both the posts list and connectedPlaylists. posts is aliased to
     * articles, matching ArticlePageData.articles.
     */
    override fun document(): String {
        // language=graphql
        return "query ArticlePage(\$categoryName: String) { articles: posts(where: { categoryName: \$categoryName } ) { nodes { __typename ...Posts } } connectedPlaylists(categoryName: \$categoryName) { name videos { __typename ...VideoDetail } } }  fragment Posts on Post { authors author { node { name } } databaseId id link title formattedImage featuredImage { node { sourceUrl mediaType filePath date } } date status slug }  fragment VideoDetail on Video { databaseId mpxGuid title date link formattedImage status streamingURL slug duration videoProgram airDate captions { scc srt webvtt } }"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ArticlePageQuery) return false
        if (categoryName != other.categoryName) return false
        return true
    }

    override fun hashCode(): Int = categoryName.hashCode()

    override fun id(): String {
        return "d7f8e6d1399e95a9b5e5da104a49ab20c78fe9d393a6d4b9f63b58bd3f5d62be"
    }

    override fun name(): String {
        return "ArticlePage"
    }

    override fun rootField(): k_2 {
        return k_2("data", RootQuery.type, null, emptyList(), emptyList(), CategoryPostsQuery.categoryQuery)
    }

    override fun f(
        writer: f_2,
        customScalarAdapters: t_2,
        withDefaultValues: Boolean
    ) {
        // Sent on every call, null included. withDefaultValues is ignored because the variable
        // declares no default.
        writer.i("categoryName")
        c_2.f.j(writer, customScalarAdapters, categoryName.e)
    }

    override fun toString(): String {
        return "ArticlePageQuery(categoryName=$categoryName)"
    }
}
