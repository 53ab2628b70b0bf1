package com.talrebex.vlauthentication.domain.usecase

import com.talrebex.vlauthentication.domain.model.SignInGoogleParams
import com.talrebex.vlauthentication.domain.model.SignInTokenResponse
import kotlinx.coroutines.flow.Flow

/**
 * A function-type use case: an instance is invoked directly with the login params.
 */
fun interface GoogleLoginUseCase :
    (SignInGoogleParams) -> Flow<Result<SignInTokenResponse>>
