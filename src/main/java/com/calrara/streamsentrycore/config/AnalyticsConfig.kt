/*
 * Groups per-vendor analytics settings; reading any lateinit vendor before assignment throws,
 * while conviva may stay null.
 */
package com.calrara.streamsentrycore.config

class AnalyticsConfig {
    lateinit var openMeasurement: OpenMeasurementConfig
    lateinit var adobe: AdobeAnalyticsConfig
    lateinit var nielsen: NielsenAnalyticsConfig
    lateinit var comscore: ComscoreAnalyticsConfig
    var conviva: ConvivaAnalyticsConfig? = null
}
