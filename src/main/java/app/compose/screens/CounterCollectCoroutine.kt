/*
 * Feeds the playing state of the holder for the view model's content type into a kind-0
 * CounterEmitter, starting from a false previous value.
 */
package app.compose.screens

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope

internal suspend fun CoroutineScope.counterCollectCoroutine(viewModel: VodPlayerViewModel) {
    val ref = Ref.BooleanRef()
    val flow = viewModel.playerManager.getOrCreateHolder(viewModel.contentType).playingState
    flow.collect(CounterEmitter(ref, viewModel, 0))
}
