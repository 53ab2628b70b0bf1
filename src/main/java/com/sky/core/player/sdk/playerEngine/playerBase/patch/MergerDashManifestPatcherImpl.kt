package com.sky.core.player.sdk.playerEngine.playerBase.patch

import android.net.Uri
import com.comcast.helio.source.dash.patch.DashManifestPatcher
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.source.dash.manifest.DashManifest
import java.io.InputStream

/**
 * Merges the manifests of a live stream with an infinite DVR window: the first load asks for the
 * full event, each refresh (once a merged manifest is held) for the short window only, whose
 * periods replace or follow the held ones. With dynamicManifestLimit the time-shift buffer spans
 * every merged period rather than the refresh's own depth.
 */
class MergerDashManifestPatcherImpl(private val args: MergerDashManifestPatcherImplArgs) : DashManifestPatcher {
    private var merged: DashManifest? = null

    override fun resolve(uri: Uri): Uri = args.uriResolver(uri, merged != null)

    override fun patch(uri: Uri, data: InputStream, def: (Uri) -> DashManifest): DashManifest {
        val loaded = def(uri)
        val held = merged
        val result = if (held == null || !loaded.dynamic) {
            loaded
        } else {
            val newPeriods = (0 until loaded.periodCount).map { loaded.getPeriod(it) }
            val firstNewStartMs = newPeriods.firstOrNull()?.startMs ?: Long.MAX_VALUE
            val kept = (0 until held.periodCount).map { held.getPeriod(it) }
                .filter { it.startMs < firstNewStartMs && newPeriods.none { period -> period.id != null && period.id == it.id } }
            DashManifest(
                loaded.availabilityStartTimeMs,
                loaded.durationMs,
                loaded.minBufferTimeMs,
                loaded.dynamic,
                loaded.minUpdatePeriodMs,
                if (args.dynamicManifestLimit) C.TIME_UNSET else loaded.timeShiftBufferDepthMs,
                loaded.suggestedPresentationDelayMs,
                loaded.publishTimeMs,
                loaded.programInformation,
                loaded.utcTiming,
                loaded.serviceDescription,
                loaded.location,
                kept + newPeriods,
            )
        }
        merged = result
        return result
    }

    override fun reset(fallback: Boolean) {
        merged = null
    }
}
