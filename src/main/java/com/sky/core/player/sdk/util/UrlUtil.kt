package com.sky.core.player.sdk.util

import android.net.Uri

/** Builds and parses the URLs the SDK requests. */
class UrlUtil {
    /**
     * The URL with the query parameters added (a null value adds the key alone), after the
     * builder step, if any, has added its own.
     */
    fun addParamsToUrl(url: String, params: Map<String, String?>, builderStep: ((Uri.Builder) -> Unit)? = null): String {
        val builder = Uri.parse(url).buildUpon()
        params.forEach { (key, value) ->
            if (value == null) builder.encodedQuery(listOfNotNull(builder.build().encodedQuery, Uri.encode(key)).joinToString("&"))
            else builder.appendQueryParameter(key, value)
        }
        builderStep?.invoke(builder)
        return builder.build().toString()
    }

    fun uriParser(url: String): Uri = Uri.parse(url)
}
