/*
 * Apple sign-in use case: a callable turning sign-in parameters into a flow of token results.
 */
package com.talrebex.vlauthentication.domain.usecase

import com.talrebex.vlauthentication.domain.model.AppleSignInParams
import com.talrebex.vlauthentication.domain.model.SignInTokenResponse
import kotlinx.coroutines.flow.Flow

fun interface AppleLoginUseCase : (AppleSignInParams) -> Flow<Result<SignInTokenResponse>>
