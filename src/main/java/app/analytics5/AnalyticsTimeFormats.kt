/*
 * Holds four format strings, one each for minute, hour, day and date values.
 */
package app.analytics5

data class AnalyticsTimeFormats(
    val minute: String,
    val hour: String,
    val day: String,
    val date: String
)
