package com.sky.core.player.sdk.data

/** The video ads configuration service the ad addons get their ad configuration from. */
data class VacConfiguration(val baseUrl: String)
