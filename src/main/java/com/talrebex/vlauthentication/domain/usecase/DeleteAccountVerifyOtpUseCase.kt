package com.talrebex.vlauthentication.domain.usecase

import kotlinx.coroutines.flow.Flow
import retrofit2.Response

/**
 * Yields the raw Retrofit response, so callers must check the status themselves.
 */
interface DeleteAccountVerifyOtpUseCase: (String) -> Flow<Result<Response<Void>>>
