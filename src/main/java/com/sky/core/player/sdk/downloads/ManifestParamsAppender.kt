/*
 * Hands a URI builder to the manager's manifest-manipulator factory and chains three calls on the
 * result: forced narrative, all audio languages, all subtitle languages.
 */
package com.sky.core.player.sdk.downloads

import android.net.Uri

internal class ManifestParamsAppender(
        private val downloadManager: DownloadManagerImpl
) : (Uri.Builder) -> Unit {
    override fun invoke(builder: Uri.Builder) {
        downloadManager.manifestManipulatorUtilFactory(builder)
                .appendForcedNarrativeParam()
                .enableAllAudioLanguages()
                .enableAllSubtitleLanguages()
    }
}
