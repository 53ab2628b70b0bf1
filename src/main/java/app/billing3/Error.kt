/*
 * Pairs a billing response code with its debug message as a plain value type.
 */
package app.billing3

data class Error(val responseCode: Int, val debugMessage: String)
