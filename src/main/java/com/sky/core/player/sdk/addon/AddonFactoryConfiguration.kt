/*
 * Holds the settings handed to the addon factory. App and display settings must always be given,
 * while the advertising, event boundary, Adobe Media, Conviva, comScore, Nielsen and Open
 * Measurement settings may be null.
 */
package com.sky.core.player.sdk.addon

import com.sky.core.player.addon.common.config.ConvivaConfiguration
import com.sky.core.player.addon.common.factory.AppConfiguration
import com.sky.core.player.sdk.addon.adobe.AdobeMediaConfiguration
import com.sky.core.player.sdk.addon.comScore.ComScoreConfiguration
import com.sky.core.player.sdk.addon.eventBoundary.EventBoundaryConfiguration
import com.sky.core.player.sdk.addon.nielsen.NielsenConfiguration
import com.sky.core.player.sdk.addon.openMeasurement.OpenMeasurementConfiguration

/**
 * As a data class, configurations with equal values compare equal, and copy can change one setting
 * while keeping the rest.
 */
data class AddonFactoryConfiguration(
    val advertConfiguration: AdvertisingConfiguration?,
    val appConfiguration: AppConfiguration,
    val displayAddonsConfiguration: DisplayAddonsConfiguration,
    val eventBoundaryConfiguration: EventBoundaryConfiguration?,
    val adobeMediaConfiguration: AdobeMediaConfiguration?,
    val convivaConfiguration: ConvivaConfiguration?,
    val comScoreConfiguration: ComScoreConfiguration?,
    val nielsenConfiguration: NielsenConfiguration?,
    val openMeasurementConfiguration: OpenMeasurementConfiguration?,
)
