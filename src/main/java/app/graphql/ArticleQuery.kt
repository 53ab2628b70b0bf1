/*
 * Describes the Article GraphQL operation for Apollo. One non-null article id goes in, and the
 * post with that database id comes back with the PostsWebViewDetails fields. serializeVariables
 * writes the id, adapter() parses the JSON reply into SinglePostQueryData, and rootField() gives
 * the selection tree from PostByArticleIdQuery.articleByArticleIdQuery. Two queries are equal when
 * their ids match.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package app.graphql

import app.blocks.query.PostByArticleIdQuery
import app.graphql.adapter.SinglePostAdapter
import app.media2.RootQuery
import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CompiledField
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.Query
import com.apollographql.apollo.api.StringAdapter
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.obj

class ArticleQuery(
  val articleId: String,
) : Query<SinglePostQueryData> {
  override fun name(): String {
    return "Article"
  }

  override fun id(): String {
    return "d41233604ebb1b50e6c42bba8b5ac21d9d714c69a78237a0b9b0197533e1848a"
  }

  override fun document(): String {
    // The backslash before each $ stops Kotlin from interpolating, so the server receives
    // $articleId literally. idType: DATABASE_ID makes the server treat that value as a database
    // id.
    return "query Article(\$articleId: ID!) { post(id: \$articleId, idType: DATABASE_ID) { __typename ...PostsWebViewDetails } }  fragment PostsWebViewDetails on Post { databaseId id link title authors dateGmt formattedImage contentTypeName slug categories { nodes { name } } }"
  }

  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, withDefaultValues: Boolean) {
    writer.name("articleId")
    StringAdapter.toJson(writer, customScalarAdapters, articleId)
  }

  override fun adapter(): Adapter<SinglePostQueryData> {
    // obj(false) wraps the adapter as an object adapter that reads fields in stream order, without
    // buffering.
    return SinglePostAdapter.obj(false)
  }

  override fun rootField(): CompiledField {
    return CompiledField(
      "data",
      RootQuery.rootQueryType,
      null,
      emptyList(),
      emptyList(),
      PostByArticleIdQuery.articleByArticleIdQuery
    )
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is ArticleQuery) return false
    if (articleId != other.articleId) return false
    return true
  }

  override fun hashCode(): Int = articleId.hashCode()

  override fun toString(): String {
    return "ArticleQuery(articleId=$articleId)"
  }
}
