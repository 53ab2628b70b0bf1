package app.credentials

/**
 * Адаптерное хранение набора учётных данных/идентификаторов.
 */
data class NielsenCredentials(
    val staticId: String,
    val dcrVideoId: String
)
