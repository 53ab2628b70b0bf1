/*
 * Serializable payload of type, title and message; a missing frequency decodes as zero.
 */
package app.serializers

import kotlinx.serialization.Serializable

@Serializable
data class AppKillSwitchDto(
    val type: String,
    val title: String,
    val message: String,
    val frequency: Int? = 0
)
