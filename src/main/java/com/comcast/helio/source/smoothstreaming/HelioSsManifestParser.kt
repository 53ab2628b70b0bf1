/*
 * Parses with the wrapped SsManifestParser and times that parse, then reports the duration. When
 * languages are excluded, it builds a stream key for every format of each element whose language
 * is not excluded, and returns the manifest copied down to those keys.
 */
package com.comcast.helio.source.smoothstreaming

import android.net.Uri
import android.os.SystemClock
import com.comcast.helio.subscription.EventSubscriptionManager
import com.comcast.helio.subscription.ManifestParseEvent
import com.google.android.exoplayer2.offline.StreamKey
import com.google.android.exoplayer2.source.smoothstreaming.manifest.SsManifest
import com.google.android.exoplayer2.source.smoothstreaming.manifest.SsManifestParser
import com.google.android.exoplayer2.upstream.ParsingLoadable
import java.io.InputStream

/**
 * Parses SmoothStreaming manifests and reports the parse time; stream elements in one of the
 * excluded languages are left out.
 */
class HelioSsManifestParser(
    private val parser: SsManifestParser,
    private val eventSubscriptionManager: EventSubscriptionManager,
    private val excludedLanguages: List<String>,
) : ParsingLoadable.Parser<SsManifest> {

    override fun parse(uri: Uri, inputStream: InputStream): SsManifest {
        val start = SystemClock.elapsedRealtime()
        val manifest = parser.parse(uri, inputStream)
        // Reported before any filtering, so the duration covers parsing alone; a parse that throws
        // sends no event.
        eventSubscriptionManager.handleEvent(ManifestParseEvent(uri.toString(), SystemClock.elapsedRealtime() - start))
        // With no excluded languages the parsed manifest is returned as it is, not copied.
        if (excludedLanguages.isEmpty()) return manifest
        // Example: elements [en with 2 formats, fr with 1] and excluded ["fr"] give keys (0,0) and
        // (0,1); index is the element's position in the parsed manifest.
        val keys = manifest.streamElements.flatMapIndexed { index, element ->
            if (element.language in excludedLanguages) emptyList()
            else (0 until element.formats.size).map { StreamKey(index, it) }
        }
        // The copy keeps only the stream elements and formats named by keys.
        return manifest.copy(keys)
    }
}
