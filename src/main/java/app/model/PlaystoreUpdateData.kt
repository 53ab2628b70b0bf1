/*
 * Holds two optional day counts and a required minimum version.
 */
package app.model

data class PlaystoreUpdateData(
        val daysBeforeSoftUpdate: Int?,
        val daysBeforeHardUpdate: Int?,
        val minVersion: Int
)
