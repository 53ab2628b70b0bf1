package com.sky.core.player.addon.common.internal.util

/**
 * Splits a url string into its scheme, host, path and query string.
 */
class URLComponents(val url: String) {
    /**
     * e.g. https://www.google.com would return https, invalid urls return null
     */
    val scheme = url.takeIf { it.contains("://") }
        ?.takeIf { it.substringAfter("://").isNotEmpty() }
        ?.substringBefore("://")
        ?.takeIf { it.isNotEmpty() }

    /**
     * e.g. https://www.google.com/something?foo=bar would return www.google.com
     */
    val host = scheme
        ?.let {
            url.substringAfter("://")
                .substringBefore("?")
                .substringBefore("/")
        }

    /**
     * e.g. https://www.google.com/something?foo=bar would return something
     */
    val path = host
        ?.let {
            url.substringAfter(it)
                .substringAfter("/")
                .substringBefore("?")
        }

    /**
     * e.g. https://www.google.com/something?foo=bar would return foo=bar
     */
    val queryString = url.takeIf { it.contains("?") && host != null }
        ?.substringAfter("?")

    fun appendingQueryString(queryString: String): URLComponents {
        // An empty argument returns this same instance unchanged.
        if (queryString.isEmpty()) return this

        return this.queryString?.let {
            val isInFirstPositionOfQueryString = it.isEmpty()
            if (isInFirstPositionOfQueryString) {
                URLComponents(url + queryString) // append directly
            } else {
                URLComponents(url + "&$queryString") // separate with ampersand
            }
        } ?: URLComponents("$url?$queryString") // no queryString so far, prepend "?"
    }

    /**
     * Equality and hashing use only url, because every other property is derived from it.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is URLComponents) return false

        if (url != other.url) return false

        return true
    }

    override fun hashCode(): Int {
        return url.hashCode()
    }

    override fun toString(): String {
        return "URLComponents(url=$url)"
    }
}
