package com.calrara.streamsentrycore.config

/** Adobe's video analytics: the network, player technology and player name reported with each video. */
class AdobeAnalyticsConfig(val videoNetwork: String = "", val videoPlayerTech: String = "", val playerName: String = "")

/** Nielsen's measurement: the sub-brand reported with each video. */
class NielsenAnalyticsConfig(val subBrandName: String = "")

/** Open Measurement's viewability settings. */
class OpenMeasurementConfig

/** Comscore's measurement settings. */
class ComscoreAnalyticsConfig
