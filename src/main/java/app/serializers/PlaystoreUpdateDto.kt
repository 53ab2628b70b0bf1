/*
 * Serializable update thresholds: minVersion is required, and both day counts may be null.
 */
package app.serializers

import kotlinx.serialization.Serializable

@Serializable
data class PlaystoreUpdateDto(
    val daysBeforeSoftUpdate: Int?,
    val daysBeforeHardUpdate: Int?,
    val minVersion: Int
)
