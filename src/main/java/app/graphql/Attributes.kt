/*
 * Pairs optional text content with a numeric level held as Double.
 */
package app.graphql

data class Attributes(
    val content: String?,
    val level: Double,
)
