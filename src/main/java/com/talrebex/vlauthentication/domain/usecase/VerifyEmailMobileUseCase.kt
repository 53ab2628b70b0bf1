/*
 * A functional interface, so a lambda from VerifyEmailMobile to a nullable-status Result stream
 * implements it.
 */
package com.talrebex.vlauthentication.domain.usecase

import com.talrebex.vlauthentication.domain.model.StatusResponse
import com.talrebex.vlauthentication.domain.model.VerifyEmailMobile
import kotlinx.coroutines.flow.Flow

fun interface VerifyEmailMobileUseCase: (VerifyEmailMobile) -> Flow<Result<StatusResponse?>>
