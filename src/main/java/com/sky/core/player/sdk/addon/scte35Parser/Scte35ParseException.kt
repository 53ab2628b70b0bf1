package com.sky.core.player.sdk.addon.scte35Parser

/** A SCTE-35 cue that could not be read. */
class Scte35ParseException(message: String, cause: Throwable? = null) : Exception(message, cause)
