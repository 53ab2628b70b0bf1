/*
 * Function type for starting identity OTP sign-in; sendOtpRequest matches it once a repository is
 * bound.
 */
package com.talrebex.vlauthentication.domain.usecase

import com.talrebex.vlauthentication.IdentityAuthOtpInitiateMutation
import com.talrebex.vlauthentication.domain.model.SendOTPMagicLinkParams
import kotlinx.coroutines.flow.Flow

fun interface SendIdentitySignOtpUseCase : (SendOTPMagicLinkParams) -> Flow<Result<IdentityAuthOtpInitiateMutation.Data?>>
