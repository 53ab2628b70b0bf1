package com.talrebex.vlauthentication.domain.usecase.tv

import com.talrebex.vlauthentication.domain.model.SignInTokenResponse
import kotlinx.coroutines.flow.Flow

/**
 * The success value is typed Any, so callers must cast it themselves.
 */
fun interface SignInPolingUseCase : (String, String) -> Flow<Result<SignInTokenResponse?>>
