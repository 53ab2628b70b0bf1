/*
 * Immutable value made of six required strings, from id through author.
 */
package app.home.model

data class SelriTiaEntry(
    val id: String,
    val title: String,
    val content: String,
    val date: String,
    val avatar: String,
    val author: String,
)
