package com.talrebex.vlauthentication.domain.usecase.tv

import com.talrebex.vlauthentication.domain.model.SignInTokenResponse
import kotlinx.coroutines.flow.Flow

/**
 * The success value is the signed-in user once the polled key has been confirmed.
 */
fun interface SignInPolingUseCase : (String, String) -> Flow<Result<SignInTokenResponse?>>
