package com.talrebex.vlauthentication.domain.usecase

import com.talrebex.vlauthentication.domain.model.SignInTokenResponse
import com.talrebex.vlauthentication.domain.model.VerifyOTPParams
import kotlinx.coroutines.flow.Flow

/**
 * The success value is untyped Any, so callers must cast it.
 */
fun interface VerifyOtpUseCase: (VerifyOTPParams) -> Flow<Result<SignInTokenResponse?>>
