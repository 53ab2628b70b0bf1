/*
 * Holds a tooltip's text together with a content string.
 */
package app.ui.form

data class Tooltip(
    val text: String,
    val content: String
)
