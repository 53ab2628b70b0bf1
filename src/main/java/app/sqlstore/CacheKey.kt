/*
 * Wraps a string so that keys compare and hash by that string alone.
 */
package app.sqlstore


class CacheKey(
    val key: String,
) {
    companion object {
        val QUERY_ROOT_KEY = CacheKey("QUERY_ROOT")

        val APOLLO_REFERENCE_PATTERN = Regex("ApolloCacheReference\\{(.*)\\}")
    }

    override fun equals(other: Any?): Boolean {
        val otherKey = other as? CacheKey
        // A null or non-CacheKey argument makes the right side null, and that never equals the
        // non-null key, so the result is false.
        return key == otherKey?.key
    }

    override fun hashCode(): Int {
        return key.hashCode()
    }

    override fun toString(): String {
        return "CacheKey($key)"
    }
}
