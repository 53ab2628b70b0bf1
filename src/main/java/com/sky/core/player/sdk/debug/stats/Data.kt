package com.sky.core.player.sdk.debug.stats

/** One sample taken by a [DataCollector]. */
abstract class Data
