/*
 * Delete-account OTP use case: takes a string and yields a flow of optional OTP send results.
 */
package com.talrebex.vlauthentication.domain.usecase

import com.talrebex.vlauthentication.domain.model.SendOTPResponse
import kotlinx.coroutines.flow.Flow

fun interface DeleteAccountOtpUseCase:  (String) -> Flow<Result<SendOTPResponse?>>
