package com.comcast.helio.source.dash.patch

import android.net.Uri
import com.google.android.exoplayer2.source.dash.manifest.DashManifest
import java.io.InputStream

/**
 * Rewrites DASH manifests as they load: resolve maps the URI a manifest is requested from, patch
 * turns the loaded data into the manifest to play (def parses it unchanged), reset forgets what
 * was merged so far, back to the original (fallback) stream.
 */
interface DashManifestPatcher {
    fun patch(uri: Uri, data: InputStream, def: (Uri) -> DashManifest): DashManifest

    fun reset(fallback: Boolean)

    fun resolve(uri: Uri): Uri
}
