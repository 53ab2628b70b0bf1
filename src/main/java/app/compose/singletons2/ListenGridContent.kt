/*
 * Fills a lazy grid with one card per stream, keyed by guide id so each item keeps its state when
 * the list changes order. The layout spec decides card width: a single item is narrowed to a
 * fraction of the measured width, otherwise the card fills its cell. A card click compares the
 * item with what is playing, read from the shared state holders at click time, and requests a new
 * stream only when they differ. The class implements a grid-scope function, so it can be used
 * wherever grid content of that type is expected.
 */
package app.compose.singletons2

import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.itemsIndexed
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import app.audio.Stream
import app.credentials.TuneInStreamIds
import audioplayer.AudioPlaybackContext

// Grid Content Implementation

class ListenGridContent(
    private val items: List<Stream>,
    private val selectedId: String?,
    private val layout: ListenLayoutSpec,
    private val gridDimensions: ListenDimensions,
    private val listenState: AudioPlaybackContext,
    private val isAudioEnabled: State<Boolean>,
    private val currentStreamId: State<String?>,
    private val onRequestNewStream: (Stream, Boolean?) -> Unit,
    private val onStreamSelected: TuneInStreamIds
) : (LazyGridScope) -> Unit {
    override fun invoke(scope: LazyGridScope) {
        scope.itemsIndexed(
            items = items,
            key = { _, item -> item.guideId }
        ) { index, item ->
            val isItemSelected by
            remember(selectedId, item.guideId) {
                // Recomputed only when selectedId or the item's guide id changes, as both are
                // remember keys.
                derivedStateOf { item.guideId == selectedId }
            }

            BoxWithConstraints(
                modifier = Modifier.fillMaxWidth(),
                contentAlignment = Alignment.Center,
                propagateMinConstraints = false
            ) {
                val cardModifier =
                    if (layout.isSingleItem) {
                        // Example: a maxWidth of 400.dp and a columnWidthFraction of 0.5 give a
                        // 200.dp card, centred by the box.
                        Modifier
                            .width(maxWidth * gridDimensions.columnWidthFraction)
                    } else {
                        Modifier.fillMaxWidth()
                    }.testTag("listen-list-item-card-id-${item.guideId}")

                val handleStreamClick =
                    remember(item, listenState, isAudioEnabled, currentStreamId, onRequestNewStream) {
                        {
                            _: Stream ->
                            val audioState = listenState.audioUi
                            // The state values are read inside the lambda, so a click sees the
                            // latest playing state even though the lambda itself is remembered.
                            val isActuallyPlaying = isAudioEnabled.value
                            val actualPlayingStreamId = currentStreamId.value
                            // With audio enabled, the live stream id decides; with it disabled,
                            // the player's current media id decides, so a matching item still
                            // counts as playing.
                            val isThisVideoPlaying =
                                (isActuallyPlaying && actualPlayingStreamId == item.guideId) ||
                                    (!isActuallyPlaying && audioState.currentMediaId == item.guideId)

                            // Only ask for a new stream when this item isn't the one already playing
                            if (!isThisVideoPlaying) {
                                onRequestNewStream(item, audioState.isVisible)
                            }
                        }
                    }

                ListenCardItem(
                    cardDimensions = layout.cardDimensions,
                    modifier = cardModifier,
                    stream = item,
                    onCardClick = handleStreamClick,
                    tuneInInfo = onStreamSelected,
                    isAutoScrolling = false
                )
            }
        }
    }
}
