/*
 * Leaves every manifest as loaded: resolve passes the URI through, patch hands parsing to def and
 * reset keeps no state.
 */
package com.comcast.helio.source.dash.patch

import android.net.Uri
import com.google.android.exoplayer2.source.dash.manifest.DashManifest
import java.io.InputStream

/** Plays every manifest as loaded. */
class NoOpDashManifestPatcherImpl : DashManifestPatcher {
    /**
     * The data stream is not read here; the manifest comes only from def(uri).
     */
    override fun patch(uri: Uri, data: InputStream, def: (Uri) -> DashManifest): DashManifest = def(uri)

    override fun reset(fallback: Boolean) = Unit

    override fun resolve(uri: Uri): Uri = uri
}
