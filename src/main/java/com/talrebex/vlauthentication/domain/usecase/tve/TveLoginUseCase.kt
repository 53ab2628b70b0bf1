/*
 * Declares a login contract that takes one input-parameters object and yields a Flow of Result
 * values whose sign-in token response may be null.
 */
package com.talrebex.vlauthentication.domain.usecase.tve

import com.talrebex.vlauthentication.domain.model.SignInTokenResponse
import com.talrebex.vlauthentication.domain.model.tve.TveInputParams
import kotlinx.coroutines.flow.Flow

fun interface TveLoginUseCase : (TveInputParams) -> Flow<Result<SignInTokenResponse?>> {

    override operator fun invoke(serviceProvider: TveInputParams):Flow<Result<SignInTokenResponse?>>
}
