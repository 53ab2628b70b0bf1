/*
 * Immutable name/value header pair compared by value; equal headers hash equally, so they work as
 * set or map keys.
 */
package net.jalvovia

class HttpHeader(
    val name: String,
    val value: String
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is HttpHeader) return false
        return name == other.name && value == other.value
    }
    override fun hashCode(): Int = 31 * name.hashCode() + value.hashCode()
    override fun toString(): String = "HttpHeader(name=$name, value=$value)"
}
