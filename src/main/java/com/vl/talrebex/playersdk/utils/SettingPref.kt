/*
 * Reads and writes the player's user settings in one private SharedPreferences file, so each
 * choice survives app restarts. Every setting has its own key with one value type; getters return
 * a default while the key is absent, and setters save with apply(), which updates the in-memory
 * values at once and writes to disk in the background. Reading a key with a different type than it
 * was stored with throws, so keep each key with its existing get and put pair.
 */
package com.vl.talrebex.playersdk.utils

import android.content.Context
import android.content.SharedPreferences


class SettingPref(private var context: Context) {

    companion object {
        private const val SUBTITLE_LANGUAGE_PREFS = "subtitle_language_prefs_key"
        private const val CC_ON_OFF_PREFS = "cc_on_off_pref"
        private const val SUBTITLE_SIZE_PREFS = "SUBTITLE_SIZE_PREFS"
        private const val SUBTITLE_POS_PREFS = "SUBTITLE_POS_PREFS"
        private const val SETTING_PREF = "SETTING_PREF"
        private const val AUDIO_PREFS = "AUDIO_PREFS"
        private const val AUDIO_LANGUAGE_PREFS = "AUDIO_LANGUAGE_PREFS"
        private const val VIDEO_STREAMING_QUALITY = "VIDEO_STREAMING_QUALITY"
        private const val GRAPHICS_PREFS = "GRAPHICS_PREFS"
    }

    private var sharedPrefs: SharedPreferences = context.getSharedPreferences(SETTING_PREF, Context.MODE_PRIVATE)

    fun getPreferredSubtitleLanguage(): String? {
        // "Off" until the user picks a subtitle language; the choice is remembered afterwards
        return sharedPrefs.getString(
            SUBTITLE_LANGUAGE_PREFS, "Off"
        )
    }

    /**
     * Returns the caller's default until setCCOnOffPref has stored a value.
     */
    fun getCCOnOffPref(defaultValue: Int): Int {
        return sharedPrefs.getInt(
            CC_ON_OFF_PREFS,
            defaultValue
        )
    }

    /**
     * Uses a different key from the audio language string, so this int and that string never
     * overwrite each other; 0 while unset.
     */
    fun getAudioLanguagePref(): Int {
        return sharedPrefs.getInt(
            AUDIO_PREFS,
            0
        )
    }

    //null when no audio language has been chosen
    fun getPreferredAudioLanguage(): String? {
        return sharedPrefs.getString(
            AUDIO_LANGUAGE_PREFS, null
        )
    }

    //By default Auto
    fun getVideoStreamingQuality(): String? {
        return sharedPrefs.getString(
            VIDEO_STREAMING_QUALITY, "Auto"
        )
    }

    /**
     * Passing null removes the entry, so getPreferredSubtitleLanguage returns "Off" again.
     */
    fun setPreferredSubtitleLanguage(language: String?) {
        sharedPrefs.edit().putString(
            SUBTITLE_LANGUAGE_PREFS, language
        ).apply()
    }

    fun setCCOnOffPref(position: Int) {
        sharedPrefs.edit().putInt(CC_ON_OFF_PREFS, position).apply()
    }

    /**
     * The caller's default is returned until setPreferredSubtitleTextSize has stored a size.
     */
    fun getPreferredSubtitleTextSize(defaultValue: Float): Float {
        return sharedPrefs.getFloat(
            SUBTITLE_SIZE_PREFS, defaultValue
        )
    }

    fun setPreferredSubtitleTextSize(size: Float) {
        sharedPrefs.edit().putFloat(
            SUBTITLE_SIZE_PREFS, size
        ).apply()
    }

    fun getPreferredSubtitleTvTextSizePos(defaultValue: Int): Int {
        return sharedPrefs.getInt(
            SUBTITLE_POS_PREFS, defaultValue
        )
    }

    fun setPreferredSubtitleTvTextSizePos(size: Int) {
        sharedPrefs.edit().putInt(SUBTITLE_POS_PREFS, size).apply()
    }

    /**
     * Passing null removes the entry, so getPreferredAudioLanguage returns null again.
     */
    fun setPreferredAudioLanguage(language: String?) {
        sharedPrefs.edit().putString(
            AUDIO_LANGUAGE_PREFS, language
        ).apply()
    }

    /**
     * Any casing of "Auto" deletes the key instead of storing it, so the getter falls back to its
     * "Auto" default. A null quality does not match "Auto" and goes to putString, which with null
     * also removes the key; any other value is stored as given.
     */
    fun setVideoStreamingQuality(quality: String?) {
        if (quality.equals("Auto", ignoreCase = true)) {
            sharedPrefs.edit().remove(VIDEO_STREAMING_QUALITY).apply()
        } else {
            sharedPrefs.edit().putString(
                VIDEO_STREAMING_QUALITY, quality
            ).apply()
        }
    }

    fun setAudioLanguagePref(position: Int) {
        sharedPrefs.edit().putInt(AUDIO_PREFS, position).apply()
    }

    fun setPlayerGraphics(language: Int) {
        sharedPrefs.edit().putInt(GRAPHICS_PREFS, language).apply()
    }

    /**
     * Gives 0 until setPlayerGraphics has stored a value.
     */
    fun getPlayerGraphics(): Int {
        return sharedPrefs.getInt(
            GRAPHICS_PREFS,
            0
        )
    }
}
