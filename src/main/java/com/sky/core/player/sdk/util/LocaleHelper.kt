package com.sky.core.player.sdk.util

import java.util.Locale
import java.util.MissingResourceException

/**
 * Checks if the language tags represent the same locale by comparing
 * various representations (language, country, and ISO3 language codes).
 * This method is case-insensitive.
 */
internal infix fun String.isSameLanguage(other: String): Boolean {
    val locale = Locale.forLanguageTag(this)
    val country = locale.country
    val language = locale.language
    // isO3Language throws MissingResourceException when no three-letter code exists, so the
    // two-letter language is used and the comparisons still run.
    val iso3Language = try {
        locale.isO3Language
    } catch (e: MissingResourceException) {
        locale.language
    }

    // For "en-GB", "en-GB", "eng-GB", "en" and "eng" all match, in any case.
    return this.equals(other, ignoreCase = true) ||
        "$language-$country".equals(other, ignoreCase = true) ||
        "$iso3Language-$country".equals(other, ignoreCase = true) ||
        language.equals(other, ignoreCase = true) ||
        iso3Language.equals(other, ignoreCase = true)
}
