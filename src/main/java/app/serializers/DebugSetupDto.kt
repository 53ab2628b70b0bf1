/*
 * Serializable holder for a required list of password strings.
 */
package app.serializers

import kotlinx.serialization.Serializable

@Serializable
data class DebugSetupDto(
    val passwords: List<String>
)
