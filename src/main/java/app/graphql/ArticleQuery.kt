package app.graphql

import app.blocks.query.PostByArticleIdQuery
import app.graphql.adapter.SinglePostAdapter
import app.media2.RootQuery
import p5.c_2
import p5.t_2
import p5.k_2
import p5.I_2
import t5.f_2
import zp.a_2
import Im.A_2

/**
 * Wraps one article id; equal ids give equal queries and equal hashes.
 */
class ArticleQuery(
  val articleId: String,
) : I_2 {
  override fun name(): String {
    return "Article"
  }

  override fun id(): String {
    return "d41233604ebb1b50e6c42bba8b5ac21d9d714c69a78237a0b9b0197533e1848a"
  }

  /**
   * idType: DATABASE_ID makes the server read articleId as a database id. The ID! type means it is
   * never sent as null. The backslash stops Kotlin string templating.
   */
  override fun document(): String {
    return "query Article(\$articleId: ID!) { post(id: \$articleId, idType: DATABASE_ID) { __typename ...PostsWebViewDetails } }  fragment PostsWebViewDetails on Post { databaseId id link title authors dateGmt formattedImage contentTypeName slug categories { nodes { name } } }"
  }

  /**
   * The key must match $articleId in document().
   */
  override fun f(writer: f_2, customScalarAdapters: t_2, withDefaultValues: Boolean) {
    writer.i("articleId")
    c_2.a.j(writer, customScalarAdapters, articleId)
  }

  override fun adapter(): a_2 {
    return c_2.c(SinglePostAdapter, false)
  }

  override fun rootField(): k_2 {
    return k_2(
      "data",
      RootQuery.RootQueryType,
      null,
      A_2.a,
      A_2.a,
      PostByArticleIdQuery.PostQuerySelections
    )
  }

  /**
   * Only articleId takes part, in step with hashCode().
   */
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
