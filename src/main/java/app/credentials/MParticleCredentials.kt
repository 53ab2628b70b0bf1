package app.credentials

/**
 * Адаптерное хранение набора учётных данных/идентификаторов.
 */
data class MParticleCredentials(
    val key: String,
    val secret: String
)
