/*
 * A listing content item that holds only an id and a display name.
 */
package app.content2

data class Listing(
    val id: String,
    val displayName: String,
): ContentItem()
