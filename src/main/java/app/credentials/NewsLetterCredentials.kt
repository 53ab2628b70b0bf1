package app.credentials

/**
 * Адаптерное хранение набора учётных данных/идентификаторов.
 */
data class NewsLetterCredentials(
    val clientId: String,
    val secret: String,
    val url: String
)
