/*
 * Describes a GraphQL query that fetches many videos at once by their ids. Apollo reads the
 * document text, operation id and name from the companion constants. It writes the ids variable
 * through serializeVariables and parses the reply into AllVideoData through adapter(). rootField
 * supplies the selection tree under the data root.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package app.graphql

import app.graphql.adapter.AllVideoDataAdapter
import app.blocks.query.VideosByIdsQuery.allVideoSelections
import app.media2.RootQuery
import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CompiledField
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.Query
import com.apollographql.apollo.api.StringAdapter
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.list
import com.apollographql.apollo.api.obj

/**
 * Get video data from many ids
 */
data class VideosByIdsQuery(
    /**
     * List of ids that to summon
     */
    val ids: ArrayList<String>,
) : Query<AllVideoData> {
    override fun adapter(): Adapter<AllVideoData> = AllVideoDataAdapter.obj(false)

    override fun document(): String =
        OPERATION_DOCUMENT

    override fun serializeVariables(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        withDefaultValues: Boolean,
    ) {
        // Writes only a name and value pair, so the writer must already be inside an open object;
        // an empty ids list goes out as [].
        writer.name("ids")
        StringAdapter.list()
            .toJson(writer, customScalarAdapters, ids)
    }

    override fun id(): String = OPERATION_ID

    override fun name(): String = OPERATION_NAME

    /**
     * The root field is named data and has no alias, conditions or arguments; its children come
     * from allVideoSelections.
     */
    override fun rootField(): CompiledField = CompiledField(
        "data",
        RootQuery.rootQueryType,
        null,
        emptyList(),
        emptyList(),
        allVideoSelections,
    )

    companion object {
        const val OPERATION_ID: String = "d11fea4f3158c041d26f2c732cab6a1b1dd019674c7100ec3ac6715e4297f84e"

        const val OPERATION_NAME: String = "videosByIds"

        // The $ids variable must keep the name written in serializeVariables, and each returned
        // node carries __typename plus the VideoDetail fields.
        private val OPERATION_DOCUMENT: String =
            "query videosByIds(\$ids: [ID!]!) { allVideo(where: { in: \$ids } ) { nodes { __typename ...VideoDetail } } }  fragment VideoDetail on Video { databaseId mpxGuid title date link formattedImage status streamingURL slug duration videoProgram airDate captions { scc srt webvtt } }"
    }
}
