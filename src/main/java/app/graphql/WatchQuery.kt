package app.graphql

import app.blocks.query.VideoDetailQuery
import app.graphql.adapter.AppListAdapter
import app.media2.RootQuery
import p5.F_2
import p5.G
import p5.I_2
import p5.c_2
import p5.k_2
import p5.t_2
import q8.e_2
import t5.f_2
import zp.a_2

class WatchQuery : I_2 {
    /**
     * There is no constructor parameter, so every instance holds F_2.e here and equality depends
     * on that value alone.
     */
    val verticalVideoLimit: e_2<Int?> = F_2.e

    override fun adapter(): a_2 {
        return c_2.c(AppListAdapter, false)
    }

    /**
     * appType is fixed to "mobile" in the query text. The limit defaults to 20 on the server side
     * when the variable is omitted.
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
        return "1af8e7e8db4c0f9595fa4dbd2c56a3d2275926ede28a488bdb6b476e78069457"
    }

    override fun name(): String {
        return "Watch"
    }

    override fun rootField(): k_2 {
        return k_2("data", RootQuery.type, null, emptyList(), emptyList(), VideoDetailQuery.videodetailquery)
    }

    override fun f(
        writer: f_2,
        customScalarAdapters: t_2,
        withDefaultValues: Boolean
    ) {
        // There are three cases. A G writes its wrapped value, which may be null. Otherwise the
        // default 20 is written only when withDefaultValues is set, and the variable is left out
        // entirely when it is not.
        if (verticalVideoLimit is G<*>) {
            writer.i("verticalVideoLimit")
            c_2.g.j(writer, customScalarAdapters, (verticalVideoLimit as G<Int?>).e)
        } else if (withDefaultValues) {
            // same default as declared in the query document
            writer.i("verticalVideoLimit")
            c_2.i.j(writer, customScalarAdapters, 20)
        }
    }

    override fun toString(): String {
        return "WatchQuery(verticalVideoLimit=$verticalVideoLimit)"
    }
}
