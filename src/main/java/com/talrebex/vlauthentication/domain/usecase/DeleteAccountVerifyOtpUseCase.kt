package com.talrebex.vlauthentication.domain.usecase

import com.talrebex.vlauthentication.domain.model.DeleteOtpVerification
import com.talrebex.vlauthentication.domain.model.SuccessResponse
import kotlinx.coroutines.flow.Flow

/**
 * Yields the raw Retrofit response, so callers must check the status themselves.
 */
fun interface DeleteAccountVerifyOtpUseCase: (DeleteOtpVerification) -> Flow<Result<SuccessResponse?>>
