/*
 * Supplies the listen tab's Compose preview states: offline, loading, and a completed state built
 * from the stream tile preview samples.
 */
package com.cylara.composables.listentab.ui

import androidx.compose.ui.tooling.preview.PreviewParameterProvider
import com.cylara.composables.listentab.ui.models.ListenTabState
import com.cylara.composables.listentab.ui.models.LiveSection
import com.cylara.composables.listentab.ui.previews.BrandsStreamTileParameters

class ListenTabPreviewParameters : PreviewParameterProvider<ListenTabState> {
    override val values: Sequence<ListenTabState>
        get() {
            // The first sample stream fills an untitled section and the rest fill the titled one.
            // With only one sample, the second section is empty.
            val streams = BrandsStreamTileParameters().values.toList()
            return sequenceOf(
                ListenTabState.Offline,
                ListenTabState.Loading,
                ListenTabState.Completed(
                    mediaUrl = "",
                    liveSections = listOf(
                        LiveSection(
                            streams = streams.take(1)
                        ),
                        LiveSection(
                            title = "MORE FROM NEWSCO",
                            streams = streams.drop(1)
                        ))
                )
            )
        }
}
