package com.sky.core.player.sdk.util

import android.net.Uri

/**
 * @param builder - URI builded so far to be maniputated.
 */
internal class ManifestManipulatorUtilImpl(private val builder: Uri.Builder) : ManifestManipulatorUtil {

    /**
     * Enable all the audio languages available by appending
     * it as a query param audio=all.
     *
     * @return ManifestManipulatorUtil instance itself.
     */
    override fun enableAllAudioLanguages(): ManifestManipulatorUtil {
        with(builder) {
            // appendQueryParameter adds the pair again on each call rather than replacing an
            // existing value.
            appendQueryParameter("audio", "all")
        }
        // Returns this so calls can be chained; every call changes the builder passed in, so its
        // owner sees the added parameters.
        return this
    }

    /**
     * Enable all the subtitle languages available by appending
     * it as a query param subtitle=all.
     *
     * @return ManifestManipulatorUtil instance itself.
     */
    override fun enableAllSubtitleLanguages(): ManifestManipulatorUtil {
        with(builder) {
            appendQueryParameter("subtitle", "all")
        }
        return this
    }

    /**
     * Sets the forcedNarrative=true as a Manifest param,
     * this forces manifest to deliver the forced subtitles.
     *
     * @return ManifestManipulatorUtil instance itself.
     */
    override fun appendForcedNarrativeParam(): ManifestManipulatorUtil {
        // Appended like the others, so calling this twice repeats the parameter.
        builder.appendQueryParameter("forcedNarrative", "true")
        return this
    }

    companion object
}
