/*
 * Returns the value of the first query parameter whose key equals param, or an empty string when
 * none matches.
 */
package com.sky.core.player.addon.common.internal.util.extensions

object UrlHelper {
    fun getQueryParam(url: String, param: String): String {
        // Only text after the last '?' is parsed, so a URL with no '?' is split whole.
        val query: List<String> = url.split("?").last().split("&")
        query.forEach {
            val keyVal: List<String> = it.split("=")
            if (keyVal[0] == param) {
                // A bare key such as "b" in "a=1&b" yields "".
                return keyVal.getOrElse(1) { "" }
            }
        }
        return ""
    }
}
