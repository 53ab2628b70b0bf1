/*
 * Event type plus parameters; key lookup returns the first match, or null when absent.
 */
package app.media

data class AnalyticsEvent(
    val type: EventType,
    val extras: List<Param>
) {
    fun findParamValue(key: AnalyticsKey): String? {
        return extras.firstOrNull { it.key == key.key }?.value
    }
}
