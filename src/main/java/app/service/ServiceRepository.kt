/*
 * Wraps remote playlist and article lookups, turning any exception thrown by RemoteRepository into
 * a failed Result.
 */
package app.service

import app.model.Article
import app.remote.RemoteRepository

class ServiceRepository (private val service: RemoteRepository) {
    suspend fun fetchById(playlistId: String): Result<Article?> {
        return runCatching { service.fetchPlaylist(playlistId) }
    }
    suspend fun fetchByKey(articleKey: String): Result<Article?> {
        val article = runCatching { service.fetchArticle(articleKey) }
        return article
    }

}
