/*
 * Wraps an untyped source flow in a VerifyOtpEmitter on each collect. The element type is
 * nullable, but the emitter always emits a non-null response.
 */
package com.talrebex.vlauthentication.data.repository

import com.talrebex.vlauthentication.domain.model.SignInTokenResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class VerifyOtpFlow internal constructor(
    private val source: Flow<*>
) : Flow<SignInTokenResponse?> {

    override suspend fun collect(collector: FlowCollector<SignInTokenResponse?>) {
        source.collect(VerifyOtpEmitter<Any?>(collector))
    }
}
