package app.credentials

/**
 * Адаптерное хранение набора учётных данных/идентификаторов.
 */
data class AdobeCredentials(
    val appId: String
)
