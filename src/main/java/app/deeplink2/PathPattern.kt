/*
 * Holds a rule's path segments, literal or braced placeholders, in order.
 */
package app.deeplink2

data class PathPattern(val pathSegments: List<String>)
