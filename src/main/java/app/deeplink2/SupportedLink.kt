package app.deeplink2

/**
 * Represents a supported link rule, including both static segments and placeholders ({id}).
 */
data class SupportedLink @JvmOverloads constructor(
    val scheme: String = "https",
    val hosts: Set<String> = setOf(
        "news-one.example",
        "news-two.example",
        "www.news-two.example",
        "www.news-one.example",
        "stg01.news-one.example",
        "www.stg01.news-one.example"
    ),
    val pattern: PathPattern,
    val query: QueryParameter? = null
)
{
    /**
     * Any scheme other than "https" counts as custom, which changes how ArticleLink builds its
     * route.
     */
    val isCustomScheme: Boolean = scheme != "https"

}
