/*
 * Holds one analytics event: its type name plus four nullable, untyped property maps.
 */
package analytics2

data class Event constructor(
    val eventType: String,
    val eventProperties: Map<*, *>?,
    val userProperties: Map<*, *>?,
    val groups: Map<*, *>?,
    val groupProperties: Map<*, *>?
) {

}
