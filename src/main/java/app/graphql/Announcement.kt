/*
 * Holds an announcement's background color, content, link and show flag, each nullable.
 */
package app.graphql

data class Announcement(
    val backgroundColor: String?,
    val content: String?,
    val link: String?,
    val show: Boolean?,
)
