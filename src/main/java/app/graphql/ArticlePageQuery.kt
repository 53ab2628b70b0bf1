/*
 * Describes the ArticlePage query, which loads the posts and the connected playlists for one
 * category name in a single request. The constructor accepts only Optional.Present, so
 * serializeVariables() always writes categoryName, even when its value is null. adapter() decodes
 * the response into ArticlePageData. Equality and hashing rest on the Optional wrapper alone.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package app.graphql

import app.blocks.query.CategoryPostsQuery
import app.graphql.adapter.ArticlesAdapter
import app.media2.RootQuery
import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CompiledField
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.NullableStringAdapter
import com.apollographql.apollo.api.Optional
import com.apollographql.apollo.api.Query
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.obj

class ArticlePageQuery(val categoryName: Optional.Present<String?>) : Query<ArticlePageData> {
    override fun adapter(): Adapter<ArticlePageData> {
        return ArticlesAdapter.obj(false)
    }

    /**
     * posts is aliased to articles, which is why the result type names that field articles. Both
     * root fields take the same $categoryName, so one category filters both of them.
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

    override fun rootField(): CompiledField {
        return CompiledField("data", RootQuery.rootQueryType, null, emptyList(), emptyList(), CategoryPostsQuery.categoryPostsQuery)
    }

    override fun serializeVariables(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        withDefaultValues: Boolean
    ) {
        writer.name("categoryName")
        // A Present(null) is written as an explicit JSON null rather than being left out, so the
        // server receives categoryName: null.
        NullableStringAdapter.toJson(writer, customScalarAdapters, categoryName.value)
    }

    override fun toString(): String {
        return "ArticlePageQuery(categoryName=$categoryName)"
    }
}
