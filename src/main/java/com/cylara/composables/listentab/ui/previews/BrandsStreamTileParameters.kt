/*
 * Supplies sample Stream values to Compose previews through PreviewParameterProvider, so the tile
 * preview is rendered once per entry. The samples mix the NOT_PLAYING and NotAvailable states, and
 * one sample is built without a Program.
 */
package com.cylara.composables.listentab.ui.previews

import androidx.compose.ui.tooling.preview.PreviewParameterProvider
import com.cylara.composables.listentab.ui.models.Program
import com.cylara.composables.listentab.ui.models.Stream
import com.cylara.composables.listentab.ui.models.StreamState

class BrandsStreamTileParameters : PreviewParameterProvider<Stream> {
    /**
     * A new array is built on each read and handed out as a sequence. The last entry omits the
     * program argument, so it previews a tile where that parameter takes its default.
     */
    override val values
        get() =
            arrayOf(
                Stream(StreamState.NOT_PLAYING, Program("Top Story With Tom Llamas"), station = "NBC News Now"),
                Stream(StreamState.NOT_PLAYING, Program("Squawk Alley"), station = "CNBC"),
                Stream(StreamState.NotAvailable, Program("The Rachel Maddow Show"), station = "ELTEVIO"),
                Stream(StreamState.NOT_PLAYING, Program("Today With Hoda & Jenna"), station = "TODAY All Day"),
                Stream(StreamState.NOT_PLAYING, station = "Dateline 24/7"),
            ).asSequence()
}
