package language

/** The comments SDK's language ids: a bootstrap language code as the id whose strings file is read. */
object LanguageCodes {
    /** English, the id whose strings file is also the fallback. */
    const val DEFAULT = 2

    @JvmStatic
    fun languageCodeToId(language: String?): Int {
        // The match is exact and case-sensitive. Null and unknown codes map to
        // DEFAULT.
        return when (language) {
            "da" -> 8
            "de" -> 5
            "en" -> 2
            "es" -> 1
            "fr" -> 4
            "it" -> 7
            "ko" -> 9
            "nl" -> 3
            "pt" -> 6
            else -> DEFAULT
        }
    }
}
