package app.credentials

/**
 * Адаптерное хранение набора учётных данных/идентификаторов.
 */
data class TuneInCredentials(
    val apiKey: String,
    val partnerId: String,
    val affiliateId: String
)
