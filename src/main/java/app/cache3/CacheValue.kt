/*
 * Cache entry pairing a decoded image with extras; equality and hash combine both, as in CacheKey.
 * Extras hold the result of MapUtils.immutableCopy, not the caller's map.
 */
package app.cache3

import collections.MapUtils
import imaging.DecodedImage

class CacheValue(
    val image: DecodedImage,
    extras: Map<*, *>
) {
    val extras: Map<*, *>

    init {
        this.extras = MapUtils.immutableCopy(extras)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        return other is CacheValue && image == other.image && extras == other.extras
    }

    override fun hashCode(): Int = image.hashCode() * 31 + extras.hashCode()

    override fun toString(): String = "Value(image=$image, extras=$extras)"
}
