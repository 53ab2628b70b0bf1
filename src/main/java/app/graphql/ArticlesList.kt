package app.graphql

/**
 * The articles (posts) connection of the article page; nodes is required.
 */
data class ArticlesList(
    val nodes: List<PostNode>,
)
