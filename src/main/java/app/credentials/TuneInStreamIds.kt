package app.credentials

/**
 * Адаптерное хранение набора учётных данных/идентификаторов.
 */
data class TuneInStreamIds(
    val msnow: String,
    val cnbc: String
)
