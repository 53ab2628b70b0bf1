/*
 * Converts ArticlePageData to and from JSON. It has two optional parts: articles, read by
 * VideoNodesAdapter as a nullable object, and connectedPlaylists, a nullable list of nullable
 * objects read by PlaylistAdapter2. Neither field has a missingField check, so a response that
 * lacks either one yields null for it.
 */
package app.graphql.adapter

import app.graphql.ArticlePageData
import app.graphql.ArticlesList
import app.graphql.ConnectedPlaylist
import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.list
import com.apollographql.apollo.api.nullable
import com.apollographql.apollo.api.obj

object ArticlesAdapter:Adapter<ArticlePageData> {
        val RESPONSE_NAMES = listOf("articles", "connectedPlaylists")
        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ArticlePageData {
            var articles: ArticlesList? = null
            var connectedPlaylists: List<ConnectedPlaylist?>? = null
            // The result is returned straight from the else branch once selectName gives neither 0
            // nor 1. No break and no code after the loop are needed.
            while (true) {
                when (reader.selectName(RESPONSE_NAMES)) {
                    0 -> articles =
                        VideoNodesAdapter.obj(false).nullable().fromJson(
                        reader,
                        customScalarAdapters,
                    )
                    // The chain reads from the inside out. Each element is an unbuffered object or
                    // null, the elements form a list, and the whole list may itself be null.
                    // Example: [null, {...}] gives a two-item list whose first item is null.
                    1 -> connectedPlaylists = PlaylistAdapter2.obj(false).nullable().list().nullable().fromJson(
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
            VideoNodesAdapter.obj(false).nullable().toJson(writer, customScalarAdapters, value.articles)
            writer.name("connectedPlaylists")
            PlaylistAdapter2.obj(false).nullable().list().nullable().toJson(writer, customScalarAdapters, value.connectedPlaylists)
        }
    }
