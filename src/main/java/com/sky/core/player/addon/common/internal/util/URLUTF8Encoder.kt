/*
 * Percent-encodes strings and key/value maps into query strings. Each string becomes UTF-8 bytes:
 * unreserved ASCII bytes pass through, byte 32 becomes %20, and all others go through
 * percentEncode. Map entries are joined with &, and keys listed as pre-encoded keep both key and
 * value unchanged.
 */
package com.sky.core.player.addon.common.internal.util

import com.sky.core.player.addon.common.internal.util.extensions.forEach
import com.sky.core.player.addon.common.internal.util.extensions.percentEncode

import io.ktor.utils.io.charsets.encode

/**
 * per https://oauth.net/core/1.0/#encoding_parameters
 */
internal class URLUTF8Encoder : URLEncoder {

    private val urlAlphabet = ('a'..'z').plus('A'..'Z').plus('0'..'9').map { it.code.toByte() }
    private val oauthSymbols = listOf('-', '.', '_', '~').map { it.code.toByte() }
    /**
     * Pairs keep the map's iteration order, and a non-String key or value fails its cast.
     */
    override fun mapToEncodeString(map: Map<*, *>, preEncodedKeys: Array<String>) = map.toList().joinToString("&") {
        if (it.first in preEncodedKeys) {
            "${it.first as String?}=${it.second as String?}"
        } else {
            encodeQueryParams(it)
        }
    }

    fun encodeQueryParams(it: Pair<*, *>) = encodeString(it.first as String) + "=" + encodeString(
        it.second as String
    )

    /*
     * encode according to 'urlAlphabet'
     * In UTF format, replacing any non-alphanumeric characters (except for - . _ and ~) with "%XX" where XX is the hexadecimal byte value
     */
    override fun encodeString(value: String): String {
        val stringBuilder = StringBuilder()
        Charsets.UTF_8.newEncoder().encode(value).forEach {
            when {
                it.toInt() == 32 -> {
                    stringBuilder.append("%20")
                }
                // Bytes of multibyte characters are never in these lists, so each is escaped
                // separately; "é" goes through percentEncode twice, once per byte.
                it in urlAlphabet || it in oauthSymbols -> {
                    stringBuilder.append(it.toInt().toChar())
                }
                else -> {
                    stringBuilder.append(it.percentEncode())
                }
            }
        }
        return stringBuilder.toString()
    }
}
