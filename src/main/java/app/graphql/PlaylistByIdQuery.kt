package app.graphql

import app.blocks.query.VideoPlaylistFields
import app.graphql.adapter.PlaylistHolderAdapter
import app.media2.RootQuery
import p5.I_2
import p5.c_2
import p5.k_2
import p5.t_2
import t5.f_2
import zp.a_2

class PlaylistByIdQuery(val playlistId: String) : I_2 {
    override fun adapter(): a_2 {
        return c_2.c(PlaylistHolderAdapter, false)
    }

    /**
     * With idType DATABASE_ID, playlistId carries the database id as a string, because the
     * variable is typed ID!. Playlist.databaseId comes back as an Int.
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

    /**
     * Matches the operation name playlistById in document(), including its lowercase first letter.
     */
    override fun name(): String {
        return "playlistById"
    }

    override fun rootField(): k_2 {
        return k_2("data", RootQuery.type, null, emptyList(), emptyList(), VideoPlaylistFields.PlaylistFields)
    }

    override fun f(
        writer: f_2,
        customScalarAdapters: t_2,
        withDefaultValues: Boolean
    ) {
        // Always written, because the variable has no default and withDefaultValues is not
        // consulted.
        writer.i("playlistId")
        c_2.a.j(writer, customScalarAdapters, playlistId)
    }

    override fun toString(): String {
        return "PlaylistByIdQuery(playlistId=$playlistId)"
    }
}
