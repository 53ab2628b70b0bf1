package com.sky.core.player.addon.common.util

import kotlinx.serialization.json.Json

/** Objects worth sharing across the addons. */
object ResourcePool {
    private val json = Json {
        ignoreUnknownKeys = true
        isLenient = true
        explicitNulls = false
    }

    /** A JSON parser that ignores fields it does not know. */
    fun jsonParser(): Json = json
}
