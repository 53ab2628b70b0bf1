/*
 * Cache lookup key equal by key plus extras contents; toMap copies the extras at construction, so
 * later changes to the caller's map don't alter equality or hash.
 */
package app.cache3


class CacheKey(
    val key: String,
    extras: Map<*, *>
) {
    val extras: Map<*, *>

    init {
        this.extras = extras.toMap()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        return other is CacheKey && key == other.key && extras == other.extras
    }

    override fun hashCode(): Int = key.hashCode() * 31 + extras.hashCode()

    override fun toString(): String = "Key(key=$key, extras=$extras)"
}
