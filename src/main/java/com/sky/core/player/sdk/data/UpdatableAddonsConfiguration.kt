/*
 * Carries configurations for four addons: event boundary, Adobe media, comScore and Open
 * Measurement.
 */
package com.sky.core.player.sdk.data

import com.sky.core.player.sdk.addon.adobe.AdobeMediaConfiguration
import com.sky.core.player.sdk.addon.comScore.ComScoreConfiguration
import com.sky.core.player.sdk.addon.eventBoundary.EventBoundaryConfiguration
import com.sky.core.player.sdk.addon.openMeasurement.OpenMeasurementConfiguration

/**
 * Every field defaults to null, so an instance can carry any subset of the four configurations,
 * including none.
 */
internal data class UpdatableAddonsConfiguration(
    val eventBoundaryConfiguration: EventBoundaryConfiguration? = null,
    val adobeConfiguration: AdobeMediaConfiguration? = null,
    val comscoreConfiguration: ComScoreConfiguration? = null,
    val openMeasurementConfiguration: OpenMeasurementConfiguration? = null,
)
