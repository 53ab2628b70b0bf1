package com.sky.core.player.sdk.util

/** Reads Android system properties; null when absent or unreadable. */
interface SystemPropertiesProvider {
    operator fun get(key: String): String?
}
