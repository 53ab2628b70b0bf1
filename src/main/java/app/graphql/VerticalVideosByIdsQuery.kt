package app.graphql

import app.blocks.query.VerticalVideoIdsQuery
import app.graphql.adapter.AllVerticalVideoAdapter2
import app.media2.RootQuery
import p5.c_2
import p5.t_2
import p5.k_2
import p5.I_2
import t5.f_2
import zp.a_2
import Im.A_2

/**
 * Equality and hashing follow List semantics, so order matters: ids [a, b] and [b, a] make
 * different queries.
 */
class VerticalVideosByIdsQuery(
  val ids: List<String>,
) : I_2 {
  override fun name(): String {
    return "verticalVideosByIds"
  }

  override fun id(): String {
    return "e816115e8b36612557e244c4b53caae8bbe3dce64e588d74cac04fa6bea0c22d"
  }

  /**
   * [ID!]! requires a non-null list with non-null elements, matching List<String>. The ids are
   * sent through the where filter's in argument.
   */
  override fun document(): String {
    return "query verticalVideosByIds(\$ids: [ID!]!) { allVerticalVideo(where: { in: \$ids } ) { nodes { __typename ...VerticalVideoDetails } } }  fragment VerticalVideoDetails on VerticalVideo { mpxGuid databaseId title date dateGmt link formattedImage status streamingURL duration slug videoProgram airDate captions { scc srt webvtt } featuredImage { node { sourceUrl mediaType filePath date } } terms { edges { node { id name taxonomyName } } } }"
  }

  /**
   * The list is written as one value under "ids". That key must match $ids in document().
   */
  override fun f(writer: f_2, customScalarAdapters: t_2, withDefaultValues: Boolean) {
    writer.i("ids")
    c_2.a(c_2.a).p(writer, customScalarAdapters, ids)
  }

  override fun adapter(): a_2 {
    return c_2.c(AllVerticalVideoAdapter2, false)
  }

  override fun rootField(): k_2 {
    return k_2(
      "data",
      RootQuery.RootQueryType,
      null,
      A_2.a,
      A_2.a,
      VerticalVideoIdsQuery.AllVerticalVideoField
    )
  }

  /**
   * This compares ids element by element, in order.
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is VerticalVideosByIdsQuery) return false
    if (ids != other.ids) return false
    return true
  }

  override fun hashCode(): Int = ids.hashCode()

  override fun toString(): String {
    return "VerticalVideosByIdsQuery(ids=$ids)"
  }
}
