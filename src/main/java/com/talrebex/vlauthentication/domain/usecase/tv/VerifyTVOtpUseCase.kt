/*
 * Function type from VerifyTVOTPParams to a flow of Result-wrapped sign-in token responses, so a
 * lambda can implement it.
 */
package com.talrebex.vlauthentication.domain.usecase.tv

import com.talrebex.vlauthentication.domain.model.SignInTokenResponse
import com.talrebex.vlauthentication.domain.model.tv.VerifyTVOTPParams
import kotlinx.coroutines.flow.Flow

fun interface VerifyTVOtpUseCase : (VerifyTVOTPParams) -> Flow<Result<SignInTokenResponse?>>
