/*
 * Builds the HTTP user agent string. It uses the JVM's http.agent property when that is set and
 * non-empty. Otherwise it assembles an Android-style string from the build version, the default
 * locale, the model and the build id, all captured in top-level properties when the file's class
 * loads.
 */
package com.sky.core.player.sdk.util

import android.os.Build

import java.util.Locale

var buildVersion: String = Build.VERSION.RELEASE
    private set
var buildCodename: String = Build.VERSION.CODENAME
    private set
var buildModel: String = BuildPropProvider.model
    private set
var buildId: String = BuildPropProvider.id
    private set

fun userAgent(): String = try {
    // A RuntimeException from the property lookup is treated the same as an absent value.
    System.getProperty("http.agent")
} catch (ignore: RuntimeException) {
    null
}.let { if (it.isNullOrEmpty()) "Mozilla/5.0 (${simulateUserAgent()})" else it }

private fun simulateUserAgent() = StringBuffer().apply {
    // An empty release falls back to "1.0". A blank language falls back to "en".
    append(buildVersion.ifEmpty { "1.0" })
    append("; ")
    with(Locale.getDefault()) {
        val language: String = language
        val country: String = country
        // For release 13, locale en_GB, codename REL, model M and id B, the inner text is "13;
        // en-gb; M Build/B". The final string is then "Mozilla/5.0 (Android 13; en-gb; M
        // Build/B)".
        append(if (language.isBlank()) "en" else language.lowercase(Locale.ROOT))
        if (country.isNotEmpty()) append("-" + country.lowercase(Locale.ROOT))
    }
    // The model is included only for release builds, that is, when the codename is "REL", and only
    // when it is non-empty.
    if (buildCodename == "REL" && buildModel.isNotEmpty()) {
        append("; ")
        append(buildModel)
    }
    if (buildId.isNotEmpty()) {
        append(" Build/")
        append(buildId)
    }
}.run { String.format("Android %s", this) }
