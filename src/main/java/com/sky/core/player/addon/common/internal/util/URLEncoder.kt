/*
 * Contract for turning maps and single strings into URL-encoded text.
 */
package com.sky.core.player.addon.common.internal.util

internal interface URLEncoder {
    fun mapToEncodeString(map: Map<*, *>, preEncodedKeys: Array<String> = emptyArray()): String
    fun encodeString(value: String): String
}
