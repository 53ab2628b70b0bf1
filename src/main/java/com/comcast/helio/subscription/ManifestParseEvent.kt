package com.comcast.helio.subscription

/** A manifest was parsed in parseDurationMs. */
data class ManifestParseEvent(val uri: String?, val parseDurationMs: Long) : Event()
