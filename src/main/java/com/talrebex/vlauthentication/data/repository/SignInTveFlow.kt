/*
 * Wraps an untyped source flow so that each collect runs it again and sends every value through a
 * new SignInTveEmitter bound to the same input.
 */
package com.talrebex.vlauthentication.data.repository

import com.talrebex.vlauthentication.domain.model.SignInTokenResponse
import com.talrebex.vlauthentication.domain.model.tve.TveInputParams
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SignInTveFlow internal constructor(
    private val source: Flow<*>,
    private val input: TveInputParams
) : Flow<SignInTokenResponse> {

    override suspend fun collect(collector: FlowCollector<SignInTokenResponse>) {
        // The emitter's unchecked casts fail here if the source emits anything other than this
        // mutation's response.
        source.collect(
            SignInTveEmitter<Any?>(collector, input)
        )
    }
}
