package app.graphql.adapter

import app.graphql.ArticlePageData
import app.graphql.ArticlesList
import app.graphql.ConnectedPlaylist
import p5.Adapter
import p5.Adapters
import p5.CustomScalarAdapters
import t5.JsonReader
import t5.JsonWriter

/**
 * Article page with an optional articles list and an optional list of optional connected
 * playlists.
 */
object ArticlesAdapter:Adapter<ArticlePageData> {
        /**
         * 0 is articles and 1 is connectedPlaylists. Keep this in step with the when branches
         * below.
         */
        val RESPONSE_NAMES = listOf("articles", "connectedPlaylists")
        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ArticlePageData {
            var articles: ArticlesList? = null
            var connectedPlaylists: List<ConnectedPlaylist?>? = null
            // Neither field has a fallback. If neither name is selected, both fields stay null.
            while (true) {
                when (reader.selectName(RESPONSE_NAMES)) {
                    0 -> articles =
                        Adapters.nullable(Adapters.obj(VideoNodesAdapter, false)).fromJson(
                        reader,
                        customScalarAdapters,
                    )
                    // The outer list and each playlist entry may both be null.
                    1 -> connectedPlaylists = Adapters.nullable(Adapters.list(Adapters.nullable(
                        Adapters.obj(PlaylistAdapter2, false)))).fromJson(
                        reader,
                        customScalarAdapters,)
                    else -> return ArticlePageData(
                        articles = articles,
                        connectedPlaylists = connectedPlaylists
                    )
                }
            }
        }

        override fun toJson(
            writer: JsonWriter,
            customScalarAdapters: CustomScalarAdapters,
            value: ArticlePageData
        ) {
            writer.name("articles")
            Adapters.nullable(Adapters.obj(VideoNodesAdapter, false)).toJson(writer, customScalarAdapters, value.articles)
            writer.name("connectedPlaylists")
            Adapters.nullable(
                Adapters.list(
                    Adapters.nullable(
                        Adapters.obj(PlaylistAdapter2, false)
                    )
                )
            ).toJson(writer, customScalarAdapters, value.connectedPlaylists)
        }
    }
