package app.credentials

/**
 * Адаптерное хранение набора учётных данных/идентификаторов.
 */
data class OneTrustCredentials(
    val domain: String,
    val id: String
)
