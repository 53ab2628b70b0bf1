package app.media

import com.bumptech.glide.e_2

data class AnalyticsEvent(
    val type: e_2,
    val extras: List<Param>
) {
    /**
     * Returns the first matching entry's value, or null when extras is empty or has no match.
     */
    fun findParamValue(key: AnalyticsKey): String? {
        return extras.firstOrNull { it.key == key.key }?.value
    }
}
