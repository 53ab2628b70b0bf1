package com.comcast.helio.subscription

/** A manifest was downloaded in downloadDurationMs. */
data class ManifestDownloadEvent(val uri: String, val downloadDurationMs: Long) : Event()
