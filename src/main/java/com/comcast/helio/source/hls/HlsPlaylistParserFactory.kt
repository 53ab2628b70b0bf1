/*
 * Wraps ExoPlayer's HLS playlist parser factory so that each parser it hands out, for a
 * multivariant or a media playlist, is timed. The delegate is chosen once when the object is
 * built. Each parser the delegate creates passes through timed, which measures the parse on the
 * elapsed-realtime clock and reports it to the subscription manager.
 */
package com.comcast.helio.source.hls

import android.net.Uri
import android.os.SystemClock
import com.comcast.helio.subscription.EventSubscriptionManager
import com.comcast.helio.subscription.ManifestParseEvent
import com.google.android.exoplayer2.offline.StreamKey
import com.google.android.exoplayer2.source.hls.playlist.DefaultHlsPlaylistParserFactory
import com.google.android.exoplayer2.source.hls.playlist.FilteringHlsPlaylistParserFactory
import com.google.android.exoplayer2.source.hls.playlist.HlsMediaPlaylist
import com.google.android.exoplayer2.source.hls.playlist.HlsMultivariantPlaylist
import com.google.android.exoplayer2.source.hls.playlist.HlsPlaylist
import com.google.android.exoplayer2.upstream.ParsingLoadable
import java.io.InputStream
import com.google.android.exoplayer2.source.hls.playlist.HlsPlaylistParserFactory as ExoHlsPlaylistParserFactory

/**
 * The default HLS playlist parsers, keeping only the given stream keys when there are any, each
 * reporting how long it took to parse as a [ManifestParseEvent].
 */
class HlsPlaylistParserFactory(
    private val eventSubscriptionManager: EventSubscriptionManager,
    streamKeys: List<StreamKey> = emptyList(),
) : ExoHlsPlaylistParserFactory {

    /**
     * With no stream keys there is nothing to filter, so the plain default factory is used;
     * otherwise the filtering wrapper keeps only the listed streams.
     */
    private val delegate: ExoHlsPlaylistParserFactory =
        if (streamKeys.isEmpty()) DefaultHlsPlaylistParserFactory()
        else FilteringHlsPlaylistParserFactory(DefaultHlsPlaylistParserFactory(), streamKeys)

    override fun createPlaylistParser(): ParsingLoadable.Parser<HlsPlaylist> =
        timed(delegate.createPlaylistParser())

    /**
     * previousMediaPlaylist is passed to the delegate as given, null included.
     */
    override fun createPlaylistParser(
        multivariantPlaylist: HlsMultivariantPlaylist,
        previousMediaPlaylist: HlsMediaPlaylist?,
    ): ParsingLoadable.Parser<HlsPlaylist> =
        timed(delegate.createPlaylistParser(multivariantPlaylist, previousMediaPlaylist))

    /**
     * The returned parser only adds timing around the wrapped parser; the playlist it returns is
     * the wrapped parser's own result.
     */
    private fun timed(parser: ParsingLoadable.Parser<HlsPlaylist>) =
        ParsingLoadable.Parser { uri: Uri, inputStream: InputStream ->
            val start = SystemClock.elapsedRealtime()
            // The event is sent only after parse returns; a parse that throws reports nothing.
            parser.parse(uri, inputStream).also {
                // Example: start at 1000 ms and return at 1042 ms gives parseDurationMs 42.
                eventSubscriptionManager.handleEvent(ManifestParseEvent(uri.toString(), SystemClock.elapsedRealtime() - start))
            }
        }
}
