package com.talrebex.vlauthentication.domain.usecase.tv

import kotlinx.coroutines.flow.Flow

/**
 * The success value is typed Any, so callers must cast it themselves.
 */
internal fun interface SignInPolingUseCase : (String, String) -> Flow<Result<Any>>
