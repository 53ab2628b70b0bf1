/*
 * Wraps a single message string as a data class value.
 */
package app.model

data class Message2(val message: String)
