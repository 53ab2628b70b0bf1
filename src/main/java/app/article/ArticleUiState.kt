/*
 * Snapshot the article screen renders; it starts loading, with nothing else set.
 */
package app.article

import app.model.Article

data class ArticleUiState(
    val article: Article? = null,
    val scrollPosition: Int = 0,
    val consent: String? = null,
    val error: Throwable? = null,
    val isLoading: Boolean = true
)
