/*
 * Apollo query that fetches one video by database id, with its playlists and their videos, and
 * also every video of a show. serializeVariables writes the two variables named in document,
 * rootField gives the selection tree, and adapter parses the response JSON into
 * VideoWithPlaylistData.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package app.graphql

import app.blocks.query.VideoWithPlaylistQuery
import app.graphql.adapter.VideosByShowAdapter
import app.media2.RootQuery
import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CompiledField
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.IntAdapter
import com.apollographql.apollo.api.Query
import com.apollographql.apollo.api.StringAdapter
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.obj

data class VideosByIdAndShowPlaylistQuery(val id: String,
                                          val videoShowId: Int): Query<VideoWithPlaylistData> {
    override fun name(): String{
        return "videosByIdAndShowPlaylist"
    }

    /**
     * A fixed operation id that is returned as is; Apollo can send it in place of the full
     * document for persisted queries.
     */
    override fun id(): String {
        return "ee53c3e287af6ab81baf55ca393e8984959280a0c6ef90406811b333081feca9"
    }

    override fun serializeVariables(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        rootQuery: Boolean
    ) {
        // The variable names written here must match $id and $videoShowId in document. id is
        // written as a string because the query types it as ID!.
        writer.name("id")
        StringAdapter.toJson(writer, customScalarAdapters, this.id)
        writer.name("videoShowId")
        IntAdapter.toJson(writer, customScalarAdapters, this.videoShowId)
    }
    override fun document(): String {
        return "query videosByIdAndShowPlaylist(\$id: ID!, \$videoShowId: Int!) { video_with_playlist: video(id: \$id, idType: DATABASE_ID) { __typename ...VideoDetail playlists { nodes { databaseId name allVideo { nodes { __typename ...VideoDetail } } } } } videos_by_show: allVideo(where: { videoShowId: \$videoShowId } ) { nodes { __typename ...VideoDetail } } }  fragment VideoDetail on Video { databaseId mpxGuid title date link formattedImage status streamingURL slug duration videoProgram airDate captions { scc srt webvtt } }"
    }

    /**
     * The selections come from VideoWithPlaylistQuery, so they must agree with the fields
     * requested in document.
     */
    override fun rootField(): CompiledField {
        return CompiledField("data", RootQuery.rootQueryType, null, emptyList(), emptyList(), VideoWithPlaylistQuery.videoWithPlaylistSelections)
    }

    override fun adapter(): Adapter<VideoWithPlaylistData> {
        return VideosByShowAdapter.obj(false)
    }
}
