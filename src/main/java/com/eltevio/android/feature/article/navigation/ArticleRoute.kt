package com.eltevio.android.feature.article.navigation

import kotlinx.serialization.Serializable

/** Route for navigating to the article screen with the Article Id */
@Serializable
data class ArticleRoute(
    val id: String,
    val title: String = "",
    val url: String = "",
    val author: String = "",
    val contentType: String? = null,
)
