package com.sky.core.player.sdk.ttml

/** Handles event messages of schemes with no parser of their own: only the fixed tags are added. */
internal class RawTimedMetadataHandler : TimedMetadataHandler()
