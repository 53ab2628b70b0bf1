package com.cylara.featureflags.utils

import android.content.SharedPreferences
import android.util.Log
import com.cylara.featureflags.Feature
import com.cylara.featureflags.FeatureJson
import com.google.gson.Gson
import com.google.gson.JsonParseException

object Logger {
    fun d(tag: String, message: String) { Log.d(tag, message) }
    fun w(tag: String, message: String) { Log.w(tag, message) }
}

fun SharedPreferences.getNonNullString(key: String, defaultValue: String): String =
    getString(key, defaultValue) ?: defaultValue

/**
 * Deserializes JSON text into the type of the feature's JSON fallback; null when the text does not
 * fit that type or the feature is not a JSON feature.
 */
fun Feature<*>.deserializeFeatureJson(json: String): Any? {
    val type = (fallbackState as? FeatureJson<*>)?.deserializeType ?: return null
    return try {
        Gson().fromJson(json, type)
    } catch (e: JsonParseException) {
        null
    }
}
