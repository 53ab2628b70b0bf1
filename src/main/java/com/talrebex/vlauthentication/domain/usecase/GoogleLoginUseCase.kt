package com.talrebex.vlauthentication.domain.usecase

import com.talrebex.vlauthentication.IdentitySignInGoogleOneTapMutation
import com.talrebex.vlauthentication.domain.model.GoogleLoginParams
import kotlinx.coroutines.flow.Flow

/**
 * A function-type use case: an instance is invoked directly with the login params.
 */
interface GoogleLoginUseCase :
    (GoogleLoginParams) -> Flow<Result<IdentitySignInGoogleOneTapMutation.Data>>
