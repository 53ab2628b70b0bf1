/*
 * Function type for the REST OTP verification call, so an implementation can be a lambda over
 * SendVerifyOTPParams.
 */
package com.talrebex.vlauthentication.domain.usecase

import com.talrebex.vlauthentication.domain.model.SendOTPResponse
import com.talrebex.vlauthentication.domain.model.SendVerifyOTPParams
import kotlinx.coroutines.flow.Flow

fun interface SendOtpUseCase : (SendVerifyOTPParams) -> Flow<Result<SendOTPResponse>>
