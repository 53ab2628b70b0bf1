package app.graphql

import p5.c_2
import p5.G
import p5.t_2
import p5.k_2
import p5.I_2
import app.media2.RootQuery
import app.blocks.query.VerticalVideoPageQuery
import app.graphql.adapter.AllVerticalVideoAdapter
import t5.f_2
import zp.a_2
import Im.A_2

/**
 * first and after are both held in G wrappers. The values are read from e when variables are
 * written.
 */
class ShortsPageQuery(
  val first: G,
  val after: G,
) : I_2 {
  override fun name(): String {
    return "ShortsPage"
  }

  override fun id(): String {
    return "31fe4c306479a02a53e4b7210f67b7dce749893d5d219514f83457fe339a027a"
  }

  /**
   * Both variables are nullable in the query (Int, String without !). pageInfo returns hasNextPage
   * and endCursor, which are used for cursor paging through allVerticalVideo.
   */
  override fun document(): String {
    return "query ShortsPage(\$first: Int, \$after: String) { allVerticalVideo(first: \$first, after: \$after) { nodes { __typename ...VerticalVideoDetails } pageInfo { hasNextPage endCursor } } }  fragment VerticalVideoDetails on VerticalVideo { mpxGuid databaseId title date dateGmt link formattedImage status streamingURL duration slug videoProgram airDate captions { scc srt webvtt } featuredImage { node { sourceUrl mediaType filePath date } } terms { edges { node { id name taxonomyName } } } }"
  }

  /**
   * Each writer.i(name) comes just before its value. The names must match $first and $after in
   * document().
   */
  override fun f(writer: f_2, customScalarAdapters: t_2, withDefaultValues: Boolean) {
    writer.i("first")
    c_2.g.j(writer, customScalarAdapters, first.e)
    writer.i("after")
    c_2.f.j(writer, customScalarAdapters, after.e)
  }

  override fun adapter(): a_2 {
    return c_2.c(AllVerticalVideoAdapter, false)
  }

  override fun rootField(): k_2 {
    return k_2(
      "data",
      RootQuery.RootQueryType,
      null,
      A_2.a,
      A_2.a,
      VerticalVideoPageQuery.AllVerticalVideoField
    )
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is ShortsPageQuery) return false
    if (first != other.first) return false
    if (after != other.after) return false
    return true
  }

  /**
   * This uses the usual 31-multiplier combination; with first hashing to 2 and after to 5, the
   * result is 2 * 31 + 5 = 67.
   */
  override fun hashCode(): Int {
    var hashCode = first.hashCode()
    hashCode = hashCode * 31 + after.hashCode()
    return hashCode
  }

  override fun toString(): String {
    return "ShortsPageQuery(first=$first, after=$after)"
  }
}
