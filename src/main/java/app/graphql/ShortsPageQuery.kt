/*
 * Describes the ShortsPage GraphQL operation for Apollo. It fetches one page of vertical videos
 * with the VerticalVideoDetails fragment, plus pageInfo with hasNextPage and endCursor. The page
 * size first and the cursor after are written on every request, even when their values are null.
 * adapter() parses the reply into AllVerticalVideoData, and rootField() gives the selection tree
 * from VerticalVideoPageQuery.allVerticalVideoField. Equality and hashing use both variables.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package app.graphql

import com.apollographql.apollo.api.CompiledField
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.NullableIntAdapter
import com.apollographql.apollo.api.NullableStringAdapter
import com.apollographql.apollo.api.Optional
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.obj
import app.media2.RootQuery
import app.blocks.query.VerticalVideoPageQuery
import app.graphql.adapter.AllVerticalVideoAdapter
import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.Query

class ShortsPageQuery(
  val first: Optional.Present<Int?>,
  val after: Optional.Present<String?>,
) : Query<AllVerticalVideoData> {
  override fun name(): String {
    return "ShortsPage"
  }

  override fun id(): String {
    return "31fe4c306479a02a53e4b7210f67b7dce749893d5d219514f83457fe339a027a"
  }

  override fun document(): String {
    // Both $first and $after are declared nullable in this document, so the null values the
    // adapters may write are accepted.
    return "query ShortsPage(\$first: Int, \$after: String) { allVerticalVideo(first: \$first, after: \$after) { nodes { __typename ...VerticalVideoDetails } pageInfo { hasNextPage endCursor } } }  fragment VerticalVideoDetails on VerticalVideo { mpxGuid databaseId title date dateGmt link formattedImage status streamingURL duration slug videoProgram airDate captions { scc srt webvtt } featuredImage { node { sourceUrl mediaType filePath date } } terms { edges { node { id name taxonomyName } } } }"
  }

  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, withDefaultValues: Boolean) {
    // Both variables are always written. With first = Optional.Present(10) and after =
    // Optional.Present(null), this emits first as 10 and after as JSON null, because the Nullable
    // adapters write null instead of skipping the value.
    writer.name("first")
    NullableIntAdapter.toJson(writer, customScalarAdapters, first.value)
    writer.name("after")
    NullableStringAdapter.toJson(writer, customScalarAdapters, after.value)
  }

  override fun adapter(): Adapter<AllVerticalVideoData> {
    return AllVerticalVideoAdapter.obj(false)
  }

  override fun rootField(): CompiledField {
    return CompiledField(
      "data",
      RootQuery.rootQueryType,
      null,
      emptyList(),
      emptyList(),
      VerticalVideoPageQuery.allVerticalVideoField
    )
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is ShortsPageQuery) return false
    if (first != other.first) return false
    if (after != other.after) return false
    return true
  }

  override fun hashCode(): Int {
    // Combines both hashes, matching the two fields that equals compares, so equal queries share a
    // hash.
    var hashCode = first.hashCode()
    hashCode = hashCode * 31 + after.hashCode()
    return hashCode
  }

  override fun toString(): String {
    return "ShortsPageQuery(first=$first, after=$after)"
  }
}
