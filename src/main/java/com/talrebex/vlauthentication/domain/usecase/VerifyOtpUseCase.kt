package com.talrebex.vlauthentication.domain.usecase

import com.talrebex.vlauthentication.domain.model.VerifyOtpParams
import kotlinx.coroutines.flow.Flow

/**
 * The success value is untyped Any, so callers must cast it.
 */
fun interface VerifyOtpUseCase: (VerifyOtpParams) -> Flow<Result<Any>>
