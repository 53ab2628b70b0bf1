/*
 * Holds the partner name and player version for Open Measurement.
 */
package com.sky.core.player.sdk.addon.openMeasurement

data class OpenMeasurementConfiguration(
    val partnerName: String,
    val playerVersion: String
)
