/*
 * Gives Compose previews one station in several tile states. These are the base NOT_PLAYING
 * stream, copies switched to LIVE and NotAvailable, and a LIVE copy with program set to null.
 */
package com.cylara.composables.listentab.ui.previews

import androidx.compose.ui.tooling.preview.PreviewParameterProvider
import com.cylara.composables.listentab.ui.models.Program
import com.cylara.composables.listentab.ui.models.Stream
import com.cylara.composables.listentab.ui.models.StreamState

class StreamTileStatePreviewParameters : PreviewParameterProvider<Stream> {
    override val values
        get() = Stream(StreamState.NOT_PLAYING, Program("Top Story With Tom Llamas"), station = "NBC News Now").let {
            // Building the variants with copy keeps station and program fixed, so each preview
            // differs from the base only in the changed fields.
            arrayOf(
                it,
                it.copy(state = StreamState.LIVE),
                it.copy(state = StreamState.NotAvailable),
                it.copy(state = StreamState.LIVE, program = null),
            ).asSequence()
        }
}
