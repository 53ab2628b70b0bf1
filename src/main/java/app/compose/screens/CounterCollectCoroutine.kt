package app.compose.screens

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope

private suspend fun CoroutineScope.counterCollectCoroutine(viewModel: VodPlayerViewModel) {
    // A fresh ref starts at false, so an initial false state is not counted.
    val ref = Ref.BooleanRef()
    val flow = viewModel.playerManager.getPlaybackStateFlow()
    flow.collect(CounterEmitter(ref, viewModel, 0))
}
