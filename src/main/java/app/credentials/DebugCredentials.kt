package app.credentials

/**
 * Адаптерное хранение набора учётных данных/идентификаторов.
 */
data class DebugCredentials(
    val passwords: List<String>
)
