/*
 * Runs the same stop counting as counterCollectCoroutine, but on the PiP state flow and tagged as
 * kind 1.
 */
package app.compose.screens

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope

private suspend fun CoroutineScope.counterCollectCoroutine2(viewModel: VodPlayerViewModel) {
    val ref = Ref.BooleanRef()
    val flow = viewModel.playerManager.getPipState()
    flow.collect(CounterEmitter(ref, viewModel, 1))
}
