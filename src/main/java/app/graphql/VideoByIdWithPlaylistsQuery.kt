/*
 * Apollo query that fetches one video by its database id, together with the playlists it belongs
 * to and each playlist's videos. Apollo calls serializeVariables to write the id variable, sends
 * document() or the operation id, and parses the reply through the adapter from adapter(). The
 * Suppress annotation silences Kotlin's visibility errors so the file can reach members it could
 * not otherwise use.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package app.graphql

import app.blocks.query.VideoByIdQuery
import app.graphql.adapter.VideoWrapperAdapter
import app.media2.RootQuery
import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CompiledField
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.Query
import com.apollographql.apollo.api.StringAdapter
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.obj

data class VideoByIdWithPlaylistsQuery(val id: String) : Query<VideoWrapper> {
    override fun id(): String {
        // Fixed operation id that Apollo can send in place of the document text.
        return "01a3f95bb37ca611082f7ae2cbd9df0fafdee8f29b914247f8b5d8eeae8161b4"
    }

    override fun name(): String {
        return "videoByIdWithPlaylists"
    }

    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, withDefaults: Boolean) {
        writer.name("id")
        // Writes the id as a JSON string under the name id, matching $id: ID! in the document.
        StringAdapter.toJson(writer, customScalarAdapters, id)
    }

    override fun document(): String {
        // idType: DATABASE_ID makes the server treat the id variable as a database id; VideoDetail
        // fields are requested for the video and for every playlist video.
        return "query videoByIdWithPlaylists(\$id: ID!) { video(id: \$id, idType: DATABASE_ID) { __typename ...VideoDetail playlists { nodes { databaseId name allVideo { nodes { __typename ...VideoDetail } } } } } }  fragment VideoDetail on Video { databaseId mpxGuid title date link formattedImage status streamingURL slug duration videoProgram airDate captions { scc srt webvtt } }"
    }

    override fun adapter(): Adapter<VideoWrapper> {
        // obj(false) wraps the adapter as an object adapter without buffering.
        return VideoWrapperAdapter.obj(false)
    }

    override fun rootField(): CompiledField {
        // The root field reuses the video field from VideoByIdQuery, so changes there change this
        // query's description too.
        return CompiledField(
            "data",
            RootQuery.rootQueryType,
            null,
            emptyList(),
            emptyList(),
            VideoByIdQuery.videoByIdField
        )
    }

}
