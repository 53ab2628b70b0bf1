/*
 * Holds an image's width and URL, both kept as nullable strings.
 */
package app.graphql

data class ImageAttributes(val width: String?, val url: String?) {
    override fun toString(): String = "Attributes8(width=$width, url=$url)"
}
