/*
 * Holds a required title, link title and link URL string.
 */
package app.graphql

data class TitleLinkAttributes(val title: String, val linkTitle: String, val link: String) {
    override fun toString(): String = "Attributes5(title=$title, linkTitle=$linkTitle, link=$link)"
}
