/*
 * Holds a host's id, name and image URL as immutable values.
 */
package host

data class Host(
    val id: String,
    val name: String,
    val imageUrl: String
)
