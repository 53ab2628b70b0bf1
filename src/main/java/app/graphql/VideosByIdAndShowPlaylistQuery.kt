package app.graphql

import app.blocks.query.VideoWithPlaylistQuery
import app.graphql.adapter.VideosByShowAdapter
import app.media2.RootQuery

/**
 * Both variables are non-null, matching the ID! and Int! declarations in document().
 */
data class VideosByIdAndShowPlaylistQuery(val id: String,
                                          val videoShowId: Int): p5.I_2 {
    override fun name(): String{
        return "videosByIdAndShowPlaylist"
    }

    override fun id(): String {
        return "ee53c3e287af6ab81baf55ca393e8984959280a0c6ef90406811b333081feca9"
    }

    override fun f(
        writer: t5.f_2,
        customScalarAdapters: p5.t_2,
        rootQuery: Boolean
    ) {
        // Names written here must match $id and $videoShowId in document().
        writer.i("id")
        p5.c_2.a.j(writer, customScalarAdapters, this.id)
        writer.i("videoShowId")
        p5.c_2.b.j(writer, customScalarAdapters, this.videoShowId)
    }
    override fun document(): String {
        // The id is looked up as DATABASE_ID, and all three video selections share the VideoDetail
        // fragment fields.
        return "query videosByIdAndShowPlaylist(\$id: ID!, \$videoShowId: Int!) { video_with_playlist: video(id: \$id, idType: DATABASE_ID) { __typename ...VideoDetail playlists { nodes { databaseId name allVideo { nodes { __typename ...VideoDetail } } } } } videos_by_show: allVideo(where: { videoShowId: \$videoShowId } ) { nodes { __typename ...VideoDetail } } }  fragment VideoDetail on Video { databaseId mpxGuid title date link formattedImage status streamingURL slug duration videoProgram airDate captions { scc srt webvtt } }"
    }

    override fun rootField(): p5.k_2 {
        return p5.k_2("data", RootQuery.rootQueryType, null, emptyList(), emptyList(), VideoWithPlaylistQuery.videoWithPlaylistSelections)
    }

    override fun adapter(): zp.a_2 {
        return p5.c_2.c(VideosByShowAdapter.INSTANCE, false)
    }
}
