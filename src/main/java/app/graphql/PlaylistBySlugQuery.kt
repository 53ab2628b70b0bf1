/*
 * Describes the playlistBySlug GraphQL operation for Apollo. A single slug is sent, and each
 * matching playlist comes back with its database id and its videos, each read through the
 * VideoDetail fragment. serializeVariables writes the slug under the variable name the document
 * declares, adapter() turns the reply into PlaylistsData, and rootField() supplies the selection
 * tree from PlaylistsFields. Equality and hashing rest on the slug alone.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package app.graphql

import app.blocks.query.PlaylistsFields
import app.graphql.adapter.PlaylistsQueryAdapter
import app.media2.RootQuery
import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CompiledField
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.Query
import com.apollographql.apollo.api.StringAdapter
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.obj

class PlaylistBySlugQuery(
  val playlistSlug: String,
) : Query<PlaylistsData> {
  override fun name(): String {
    return "playlistBySlug"
  }

  override fun id(): String {
    return "3218e3b771d2388067d4594d59f7bcb5ad37e21a42082575120d82bfab230e9a"
  }

  override fun document(): String {
    // The single slug is wrapped in a one-element list for the where filter, so a slug of "news"
    // becomes slug: ["news"].
    return "query playlistBySlug(\$playlistSlug: String!) { playlists(where: { slug: [\$playlistSlug] } ) { nodes { databaseId allVideo { nodes { __typename ...VideoDetail } } } } }  fragment VideoDetail on Video { databaseId mpxGuid title date link formattedImage status streamingURL slug duration videoProgram airDate captions { scc srt webvtt } }"
  }

  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, withDefaultValues: Boolean) {
    // This key must match the $playlistSlug variable name declared in document().
    writer.name("playlistSlug")
    StringAdapter.toJson(writer, customScalarAdapters, playlistSlug)
  }

  override fun adapter(): Adapter<PlaylistsData> {
    return PlaylistsQueryAdapter.obj(false)
  }

  override fun rootField(): CompiledField {
    return CompiledField(
      "data",
      RootQuery.rootQueryType,
      null,
      emptyList(),
      emptyList(),
      PlaylistsFields
    )
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is PlaylistBySlugQuery) return false
    if (playlistSlug != other.playlistSlug) return false
    return true
  }

  override fun hashCode(): Int = playlistSlug.hashCode()

  override fun toString(): String {
    return "PlaylistBySlugQuery(playlistSlug=$playlistSlug)"
  }
}
