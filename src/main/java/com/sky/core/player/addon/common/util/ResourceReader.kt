package com.sky.core.player.addon.common.util

import android.content.Context

/** Reads a file shipped with the app, from its assets or, failing that, its raw resources. */
class ResourceReader(private val context: Context) {
    fun readFile(name: String, extension: String): String {
        val fileName = "$name.$extension"
        runCatching { return context.assets.open(fileName).bufferedReader().use { it.readText() } }
        val id = context.resources.getIdentifier(name, "raw", context.packageName)
        require(id != 0) { "No resource $fileName" }
        return context.resources.openRawResource(id).bufferedReader().use { it.readText() }
    }
}
