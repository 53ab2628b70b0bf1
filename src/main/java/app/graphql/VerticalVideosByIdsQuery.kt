/*
 * Describes the verticalVideosByIds GraphQL operation for Apollo. A list of ids is sent, and the
 * vertical videos matching any of them come back with the VerticalVideoDetails fields.
 * serializeVariables writes the ids as one JSON array, adapter() parses the reply into
 * AllVerticalVideoData2, and rootField() gives the selection tree from
 * VerticalVideoIdsQuery.allVerticalVideoField. Two queries are equal when their id lists are
 * equal.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package app.graphql

import app.blocks.query.VerticalVideoIdsQuery
import app.graphql.adapter.AllVerticalVideoAdapter2
import app.media2.RootQuery
import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CompiledField
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.Query
import com.apollographql.apollo.api.StringAdapter
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.list
import com.apollographql.apollo.api.obj

class VerticalVideosByIdsQuery(
  val ids: List<String>,
) : Query<AllVerticalVideoData2> {
  override fun name(): String {
    return "verticalVideosByIds"
  }

  override fun id(): String {
    return "e816115e8b36612557e244c4b53caae8bbe3dce64e588d74cac04fa6bea0c22d"
  }

  override fun document(): String {
    // The where: { in: $ids } filter asks for videos whose id is any listed value. Unlike
    // ShortsPage, this query requests no pageInfo.
    return "query verticalVideosByIds(\$ids: [ID!]!) { allVerticalVideo(where: { in: \$ids } ) { nodes { __typename ...VerticalVideoDetails } } }  fragment VerticalVideoDetails on VerticalVideo { mpxGuid databaseId title date dateGmt link formattedImage status streamingURL duration slug videoProgram airDate captions { scc srt webvtt } featuredImage { node { sourceUrl mediaType filePath date } } terms { edges { node { id name taxonomyName } } } }"
  }

  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, withDefaultValues: Boolean) {
    writer.name("ids")
    // Each id is written as a string element, so ["7", "9"] becomes a two-element array and an
    // empty list becomes [].
    StringAdapter.list().toJson(writer, customScalarAdapters, ids)
  }

  override fun adapter(): Adapter<AllVerticalVideoData2> {
    return AllVerticalVideoAdapter2.obj(false)
  }

  override fun rootField(): CompiledField {
    return CompiledField(
      "data",
      RootQuery.rootQueryType,
      null,
      emptyList(),
      emptyList(),
      VerticalVideoIdsQuery.allVerticalVideoField
    )
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is VerticalVideosByIdsQuery) return false
    // List equality is order-sensitive, so queries for [a, b] and [b, a] are not equal.
    if (ids != other.ids) return false
    return true
  }

  override fun hashCode(): Int = ids.hashCode()

  override fun toString(): String {
    return "VerticalVideosByIdsQuery(ids=$ids)"
  }
}
