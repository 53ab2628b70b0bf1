package com.sky.core.player.sdk.trackselection

/** The bitrate cap, in bps, when the cap is a bitrate cap; null otherwise. */
fun VideoQualityCap.maxBitrateOrNull(): Int? = (this as? VideoQualityCap.MaxBitrateCap)?.maxVariantBps
