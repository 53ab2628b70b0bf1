package com.talrebex.vlauthentication.domain.usecase.tv

import com.talrebex.vlauthentication.domain.model.tv.VerifyTVUserResponse
import kotlinx.coroutines.flow.Flow

/**
 * Extends a function type, so instances are invoked directly: useCase(first, second).
 */
interface VerifyUserSubscriptionUseCase : (String, String) -> Flow<Result<VerifyTVUserResponse?>>
