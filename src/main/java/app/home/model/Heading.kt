/*
 * HomeItem pairing text content with a numeric level stored as a Double.
 */
package app.home.model

data class Heading(
    val content: String,
    val level: Double
) : HomeItem()
