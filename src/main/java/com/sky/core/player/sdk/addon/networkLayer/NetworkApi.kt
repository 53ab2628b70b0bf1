/*
 * Defines a callback-based network contract in which exceptions from the success task are caught
 * and returned as a NetworkApiException instead of being thrown.
 */
package com.sky.core.player.sdk.addon.networkLayer

import com.sky.core.player.addon.common.serialization.NativeStream

interface NetworkApi {
    suspend fun call(
        request: Request,
        onSuccessFailableCallback: OnSuccessGuardedTask? = null,
        onError: ((NetworkApiException) -> Unit)? = null
    )

    companion object

    open class OnSuccessGuardedTask(private val task: (nativeStream: NativeStream) -> Unit) {
        /**
         * Returns null on success. Any Exception is wrapped with its message and kept as the
         * cause.
         */
        open operator fun invoke(nativeStream: NativeStream): NetworkApiException? {
            try {
                task(nativeStream)
            } catch (e: Exception) {
                return NetworkApiException(e.message ?: e.toString(), null, e)
            }

            return null
        }
    }
}
