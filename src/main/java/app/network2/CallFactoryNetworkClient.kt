/*
 * Runs a network call as a suspending function. It converts the serialization with BundleUtils,
 * gets a call from the factory, and suspends until a ContinuationCallback resumes with a response.
 * The converted response then goes to responseReader.
 */
package app.network2

import app.executor.BundleUtils
import app.util5.BorderedBoxContent
import app.util5.ComposableSection
import callback.ContinuationCallback
import kotlinx.coroutines.suspendCancellableCoroutine
import Vo.D_2
import Vo.K_2

data class CallFactoryNetworkClient(
    val callFactory: D_2
){
    companion object {
        @JvmStatic
        suspend fun execute(
            callFactory: D_2,
            serialization: ComposableSection,
            responseReader: BorderedBoxContent
        ): Any? {
            val request = BundleUtils.c(serialization)
            val call = callFactory.b(request)
            // Enqueue the call and suspend until the callback resumes with the response
            val response = suspendCancellableCoroutine<K_2> { continuation ->
                val callback = ContinuationCallback(call, continuation, 1)
                call.c(callback)
                // Registering the callback as the cancellation handler makes it see coroutine
                // cancellation as well as the result.
                continuation.invokeOnCancellation(callback)
            }
            // use closes the response after reading, even when responseReader throws.
            return response.use {
                responseReader(BundleUtils.b(it))
            }
        }
    }
}
