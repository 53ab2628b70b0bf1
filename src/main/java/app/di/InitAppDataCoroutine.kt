/*
 * Collects the provider flow, transformed by u_2 with a SellaLixFlowAction, into
 * SellaLixCollector, and afterwards pushes Unit onto the audio streams' refreshRequests.
 */
package app.di

import com.eltevio.android.EltevioApplication
import kotlinx.coroutines.CoroutineScope
import yo.u_2

class InitAppDataCoroutine(
    private val application: EltevioApplication,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val getTvProviderUseCase = application.getSellaLixUseCase
        val flow = getTvProviderUseCase.observeProviders()
        // The refresh request is sent only after this collect returns, so it waits until the
        // provider flow completes.
        u_2(flow, SellaLixFlowAction(3, 0, null)).collect(SellaLixCollector)
        val audioStreamState = application.getAudioStreamsUseCase
        audioStreamState.refreshRequests.b(Unit)
    }
}
