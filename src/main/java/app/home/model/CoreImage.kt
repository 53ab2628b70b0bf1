/*
 * Image HomeItem holding a URL and an optional width.
 */
package app.home.model

data class CoreImage(
    val url: String,
    val width: Int?
) : HomeItem()
