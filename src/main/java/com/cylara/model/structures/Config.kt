package com.cylara.model.structures

import com.cylara.features.TuneInNonCastableList
import com.cylara.injection.AppModule

/**
 * The app configuration the API serves; the feed tier is the user's choice and is kept in the
 * shared preferences.
 */
class Config : ApiResponse() {
    enum class Tier(val value: String) {
        PROD("prod"),
        BETA("beta"),
        TEST("test");

        companion object {
            fun getTierByValue(value: String?): Tier = values().firstOrNull { it.value == value } ?: PROD
        }
    }

    val tosUrl: String? = null
    val privacyPolicyUrl: String? = null
    val adChoicesUrl: String? = null
    val caNotice: String? = null
    val aboutUrl: String? = null
    val manageProfileUrl: String? = null
    val emailPreferencesUrl: String? = null
    val feedbackEmail: String? = null
    val noncastableTuneInStreams: TuneInNonCastableList? = null
    val branding: List<BrandingData>? = null

    val currentTier: Tier
        get() = Tier.getTierByValue(AppModule.sharedPreferences.getString(PREF_FEED_TIER, null))

    fun changeTier(tier: Tier) {
        AppModule.sharedPreferences.edit().putString(PREF_FEED_TIER, tier.value).apply()
    }

    companion object {
        const val PREF_FEED_TIER = "feed_tier"
    }
}

/**
 * Branding of a section: its tag and front path, logos, colours and where a tap on it leads.
 */
class BrandingData {
    val tag: String? = null
    val path: String? = null
    val logo: String? = null
    val colors: Colors? = null
    val navigation: Navigation? = null

    class Colors {
        val primary: Shades? = null
    }

    class Shades {
        val light: String? = null
        val dark: String? = null
    }

    class Navigation {
        val path: String? = null
        val url: String? = null
    }
}

class BrandingConfig(private val brandings: List<BrandingData>) {
    fun getBrandingByTag(tag: String): BrandingData? = brandings.firstOrNull { it.tag == tag }
    fun getBrandingByPath(path: String): BrandingData? = brandings.firstOrNull { it.path == path }
}

/**
 * Local weather for the user's zip code.
 */
class LocalWeatherResponse : ApiResponse() {
    val temperature: String? = null
    val summary: String? = null
}
