package app.credentials

/**
 * Адаптерное хранение набора учётных данных/идентификаторов.
 */
data class AmplitudeCredentials(
    val apiKey: String,
    val secretKey: String,
    val deploymentKey: String
)
