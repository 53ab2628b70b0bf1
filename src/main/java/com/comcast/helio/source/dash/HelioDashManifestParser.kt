/*
 * Parses each DASH manifest with ExoPlayer's DashManifestParser, through the patcher when one is
 * set, and publishes a ManifestParseEvent with the elapsed milliseconds. When an onSignals handler
 * is set, it then walks every period's SCTE-35 event streams and passes all cues found to the
 * handler in one Scte35Signal. Start and completion events are published around that walk. Signals
 * are read before event streams are hidden, so hideEventStreams does not affect them.
 */
package com.comcast.helio.source.dash

import android.net.Uri
import android.os.SystemClock
import android.util.Base64
import com.comcast.helio.ads.Scte35Signal
import com.comcast.helio.source.dash.patch.DashManifestPatcher
import com.comcast.helio.subscription.EventSubscriptionManager
import com.comcast.helio.subscription.ManifestParseEvent
import com.comcast.helio.subscription.SignalsExtractionCompletedEvent
import com.comcast.helio.subscription.SignalsExtractionStartEvent
import com.google.android.exoplayer2.source.dash.manifest.DashManifest
import com.google.android.exoplayer2.source.dash.manifest.DashManifestParser
import com.google.android.exoplayer2.source.dash.manifest.Period
import com.google.android.exoplayer2.upstream.ParsingLoadable
import java.io.InputStream

/**
 * Parses DASH manifests through the patcher, if any, and reports the parse time. The SCTE-35
 * cues of the manifest's event streams are handed to onSignals, each as (presentation time in ms,
 * base64 cue); with hideEventStreams the event streams are then left out of the manifest played.
 */
class HelioDashManifestParser(
    private val eventSubscriptionManager: EventSubscriptionManager,
    private val patcher: DashManifestPatcher? = null,
    private val hideEventStreams: Boolean = false,
    private val onSignals: ((Scte35Signal) -> Unit)? = null,
) : ParsingLoadable.Parser<DashManifest> {

    /**
     * One parser instance is reused for every parse call.
     */
    private val parser = DashManifestParser()

    override fun parse(uri: Uri, inputStream: InputStream): DashManifest {
        val start = SystemClock.elapsedRealtime()
        // The measured time covers the patcher's work as well as the parsing.
        val manifest = patcher?.patch(uri, inputStream) { parser.parse(it, inputStream) } ?: parser.parse(uri, inputStream)
        eventSubscriptionManager.handleEvent(ManifestParseEvent(uri.toString(), SystemClock.elapsedRealtime() - start))
        extractSignals(uri, manifest)
        return if (hideEventStreams) manifest.withoutEventStreams() else manifest
    }

    private fun extractSignals(uri: Uri, manifest: DashManifest) {
        // Without a handler nothing is extracted and no extraction events are sent.
        val handler = onSignals ?: return
        eventSubscriptionManager.handleEvent(SignalsExtractionStartEvent(uri, manifest))
        val signals = mutableListOf<Pair<Long, String>>()
        for (i in 0 until manifest.periodCount) {
            val period = manifest.getPeriod(i)
            // Matched by prefix, so every scheme id that begins with this URN counts.
            period.eventStreams.filter { it.schemeIdUri.startsWith(SCTE35_SCHEME_PREFIX) }.forEach { stream ->
                stream.events.forEachIndexed { index, event ->
                    val timeMs = period.startMs + stream.presentationTimesUs[index] / 1000
                    signals += timeMs to Base64.encodeToString(event.messageData, Base64.NO_WRAP)
                }
            }
        }
        eventSubscriptionManager.handleEvent(SignalsExtractionCompletedEvent(signals.size))
        // The completion event is sent even when no signals are found, but the handler runs only
        // when at least one is.
        if (signals.isNotEmpty()) handler(Scte35Signal(signals))
    }

    private fun DashManifest.withoutEventStreams(): DashManifest {
        // Each period is rebuilt with the same id, start, adaptation sets and asset identifier and
        // an empty event-stream list; every other manifest field is copied unchanged.
        val periods = (0 until periodCount).map { getPeriod(it) }.map { Period(it.id, it.startMs, it.adaptationSets, emptyList(), it.assetIdentifier) }
        return DashManifest(
            availabilityStartTimeMs, durationMs, minBufferTimeMs, dynamic, minUpdatePeriodMs, timeShiftBufferDepthMs,
            suggestedPresentationDelayMs, publishTimeMs, programInformation, utcTiming, serviceDescription, location, periods
        )
    }

    private companion object {
        const val SCTE35_SCHEME_PREFIX = "urn:scte:scte35"
    }
}
