/*
 * Describes the playlistById query, which loads one playlist and its videos, given the playlist's
 * database id as a string. serializeVariables() sends that string as $playlistId, and the server
 * resolves it with idType: DATABASE_ID. adapter() decodes the reply into PlaylistHolder. Equality
 * and hashing use only playlistId.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package app.graphql

import app.blocks.query.VideoPlaylistFields
import app.graphql.adapter.PlaylistHolderAdapter
import app.media2.RootQuery
import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CompiledField
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.Query
import com.apollographql.apollo.api.StringAdapter
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.obj

class PlaylistByIdQuery(val playlistId: String) : Query<PlaylistHolder> {
    override fun adapter(): Adapter<PlaylistHolder> {
        return PlaylistHolderAdapter.obj(false)
    }

    /**
     * Each video node asks for __typename plus the VideoDetail fragment, the same fragment the
     * ArticlePage query uses for its connected playlist videos.
     */
    override fun document(): String {
        // language=graphql
        return "query playlistById(\$playlistId: ID!) { playlist(id: \$playlistId, idType: DATABASE_ID) { databaseId allVideo { nodes { __typename ...VideoDetail } } } }  fragment VideoDetail on Video { databaseId mpxGuid title date link formattedImage status streamingURL slug duration videoProgram airDate captions { scc srt webvtt } }"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PlaylistByIdQuery) return false
        if (playlistId != other.playlistId) return false
        return true
    }

    override fun hashCode(): Int = playlistId.hashCode()

    override fun id(): String {
        return "1baa8ee4c700ca64f89088f437a497b2ca7c63283aafdf0953f86682cda6ef2b"
    }

    override fun name(): String {
        // Must equal the operation name in document(), including the lowercase first letter,
        // because GraphQL picks the operation to run by that name.
        return "playlistById"
    }

    override fun rootField(): CompiledField {
        return CompiledField("data", RootQuery.rootQueryType, null, emptyList(), emptyList(), VideoPlaylistFields.playlistFields)
    }

    override fun serializeVariables(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        withDefaultValues: Boolean
    ) {
        writer.name("playlistId")
        StringAdapter.toJson(writer, customScalarAdapters, playlistId)
    }

    override fun toString(): String {
        return "PlaylistByIdQuery(playlistId=$playlistId)"
    }
}
