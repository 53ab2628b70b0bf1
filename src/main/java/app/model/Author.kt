/*
 * Wraps a single author name string as a value type.
 */
package app.model

data class Author(val name: String)
