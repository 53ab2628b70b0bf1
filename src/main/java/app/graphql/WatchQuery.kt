/*
 * Describes the Watch query, which fetches the mobile app list with its highlights and a page of
 * vertical videos in one request, decoded by adapter() into HomepageData. The only variable is
 * verticalVideoLimit, which the document defaults to 20. No instance takes arguments, so every
 * WatchQuery equals every other and all share one hash, which makes them all name the same
 * request.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package app.graphql

import app.blocks.query.VideoDetailQuery
import app.graphql.adapter.AppListAdapter
import app.media2.RootQuery
import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.AnyAdapter
import com.apollographql.apollo.api.CompiledField
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.NullableIntAdapter
import com.apollographql.apollo.api.Optional
import com.apollographql.apollo.api.Query
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.obj

class WatchQuery : Query<HomepageData> {
    /**
     * There is no constructor parameter, so every instance holds Optional.Absent here and equality depends
     * on that value alone.
     */
    val verticalVideoLimit: Optional<Int?> = Optional.Absent

    override fun adapter(): Adapter<HomepageData> {
        return AppListAdapter.obj(false)
    }

    /**
     * appType is fixed to "mobile" inside the text rather than passed as a variable, and first:
     * $verticalVideoLimit caps how many vertical video edges come back.
     */
    override fun document(): String {
        // language=graphql
        return "query Watch(\$verticalVideoLimit: Int = 20 ) { appList(appType: \"mobile\") { slug name description highlights { captions { scc srt webvtt } id mpxGuid streamingURL link dateGmt modifiedGmt duration videoTypes { nodes { name } } title formattedImage videoProgram airDate } } allVerticalVideo(first: \$verticalVideoLimit) { edges { node { __typename ...VerticalVideoDetails } } } }  fragment VerticalVideoDetails on VerticalVideo { mpxGuid databaseId title date dateGmt link formattedImage status streamingURL duration slug videoProgram airDate captions { scc srt webvtt } featuredImage { node { sourceUrl mediaType filePath date } } terms { edges { node { id name taxonomyName } } } }"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is WatchQuery) return false
        if (verticalVideoLimit != other.verticalVideoLimit) return false
        return true
    }

    override fun hashCode(): Int = verticalVideoLimit.hashCode()

    override fun id(): String {
        // Fixed identifier for this operation that Apollo can send in place of document() when
        // persisted queries are in use, so it stays paired with that text.
        return "1af8e7e8db4c0f9595fa4dbd2c56a3d2275926ede28a488bdb6b476e78069457"
    }

    override fun name(): String {
        return "Watch"
    }

    override fun rootField(): CompiledField {
        return CompiledField("data", RootQuery.rootQueryType, null, emptyList(), emptyList(), VideoDetailQuery.detailSelections)
    }

    override fun serializeVariables(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        withDefaultValues: Boolean
    ) {
        if (verticalVideoLimit is Optional.Present<*>) {
            writer.name("verticalVideoLimit")
            NullableIntAdapter.toJson(writer, customScalarAdapters, (verticalVideoLimit as Optional.Present<Int?>).value)
        } else if (withDefaultValues) {
            // same default as declared in the query document
            writer.name("verticalVideoLimit")
            // When withDefaultValues is false, nothing is written and the server applies the = 20
            // default from document(). This branch writes the same 20 explicitly instead, through
            // AnyAdapter, because it is a plain Int literal.
            AnyAdapter.toJson(writer, customScalarAdapters, 20)
        }
    }

    override fun toString(): String {
        return "WatchQuery(verticalVideoLimit=$verticalVideoLimit)"
    }
}
