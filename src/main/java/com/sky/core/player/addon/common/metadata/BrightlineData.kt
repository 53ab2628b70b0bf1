package com.sky.core.player.addon.common.metadata

/** The Brightline overlay companion of an ad: its id and the resource URL for this platform. */
data class BrightlineData(val id: String, val url: String)
