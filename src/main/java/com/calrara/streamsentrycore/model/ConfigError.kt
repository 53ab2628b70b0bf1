package com.calrara.streamsentrycore.model

/** A problem found while loading the StreamSentry configuration. */
data class ConfigError(
    val code: String,
    val message: String? = null,
)
