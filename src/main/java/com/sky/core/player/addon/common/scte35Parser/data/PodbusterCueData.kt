package com.sky.core.player.addon.common.scte35Parser.data

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

/** The pod-buster data a cue carries for the ad server, passed on as the cue gave it. */
@Serializable
@JvmInline
value class PodbusterCueData(val value: JsonElement)
