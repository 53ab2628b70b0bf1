package com.sky.core.player.sdk.util

/** Adds to a manifest URL the parameters that make the packager include more of the stream. */
interface ManifestManipulatorUtil {
    fun enableAllAudioLanguages(): ManifestManipulatorUtil

    fun enableAllSubtitleLanguages(): ManifestManipulatorUtil

    fun appendForcedNarrativeParam(): ManifestManipulatorUtil
}
