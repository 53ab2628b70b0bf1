package app.graphql

import app.blocks.query.VideoByIdQuery
import app.graphql.adapter.VideoWrapperAdapter
import app.media2.RootQuery
import p5.I_2
import p5.c_2
import p5.k_2
import p5.t_2
import t5.f_2
import zp.a_2

data class VideoByIdWithPlaylistsQuery(val id: String) : I_2 {
    override fun id(): String {
        // Fixed identifier for this operation, not derived from id or document().
        return "01a3f95bb37ca611082f7ae2cbd9df0fafdee8f29b914247f8b5d8eeae8161b4"
    }

    override fun name(): String {
        return "videoByIdWithPlaylists"
    }

    override fun f(writer: f_2, customScalarAdapters: t_2, withDefaults: Boolean) {
        // The name must match the \$id variable declared in document().
        writer.i("id")
        c_2.a.j(writer, customScalarAdapters, id)
    }

    override fun document(): String {
        // Looks the video up by DATABASE_ID, so id holds a database id even though it is sent as
        // ID!.
        return "query videoByIdWithPlaylists(\$id: ID!) { video(id: \$id, idType: DATABASE_ID) { __typename ...VideoDetail playlists { nodes { databaseId name allVideo { nodes { __typename ...VideoDetail } } } } } }  fragment VideoDetail on Video { databaseId mpxGuid title date link formattedImage status streamingURL slug duration videoProgram airDate captions { scc srt webvtt } }"
    }

    override fun adapter(): a_2 {
        return c_2.c(VideoWrapperAdapter, false)
    }

    /**
     * Reuses VideoByIdQuery.videoByIdField, so changing that selection changes this query's root
     * field too.
     */
    override fun rootField(): k_2 {
        return k_2(
            "data",
            RootQuery.rootQueryType,
            null,
            emptyList(),
            emptyList(),
            VideoByIdQuery.videoByIdField
        )
    }

}
