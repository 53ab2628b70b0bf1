/*
 * Key-value string pair; AnalyticsEvent.findParamValue matches its key against AnalyticsKey.key.
 */
package app.media

data class Param(
    val key: String, val value: String
)
