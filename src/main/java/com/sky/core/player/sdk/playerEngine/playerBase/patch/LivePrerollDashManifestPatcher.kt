/*
 * Wraps another DASH manifest patcher so that it acts only on URIs that map to a known stream
 * variant. For other URIs, patch falls back to the default loader and resolve returns the URI
 * unchanged. Each URI is classified through StreamVariantData.fromURL, using the playback type and
 * the configured variant's codec and colour space. reset always passes straight through.
 */
package com.sky.core.player.sdk.playerEngine.playerBase.patch

import android.net.Uri
import com.comcast.helio.source.dash.patch.DashManifestPatcher
import com.google.android.exoplayer2.source.dash.manifest.DashManifest
import com.sky.core.player.addon.common.StreamVariantData
import com.sky.core.player.addon.common.playout.CommonPlaybackType
import java.io.InputStream

class LivePrerollDashManifestPatcher(
    private val delegate: DashManifestPatcher,
    private val playbackType: CommonPlaybackType,
    private val variant: StreamVariantData,
) : DashManifestPatcher {

    override fun patch(uri: Uri, data: InputStream, def: (Uri) -> DashManifest): DashManifest =
        when (uri.resolveVariant()) {
            is StreamVariantData.Unknown -> def(uri)
            else -> delegate.patch(uri, data, def)
        }

    override fun reset(fallback: Boolean) {
        delegate.reset(fallback)
    }

    override fun resolve(uri: Uri): Uri =
        when (uri.resolveVariant()) {
            is StreamVariantData.Unknown -> uri
            else -> delegate.resolve(uri)
        }

    private fun Uri.resolveVariant(): StreamVariantData =
        StreamVariantData.fromURL(
            url = toString(),
            playbackType = playbackType,
            vcodec = variant.vcodec,
            colorSpace = variant.colorSpace
        )
}
