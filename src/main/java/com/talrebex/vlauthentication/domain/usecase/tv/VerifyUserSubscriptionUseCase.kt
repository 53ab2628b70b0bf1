package com.talrebex.vlauthentication.domain.usecase.tv

import com.talrebex.vlauthentication.domain.model.tv.VerifyUserSubscription
import kotlinx.coroutines.flow.Flow

/**
 * Extends a function type, so instances are invoked directly: useCase(first, second).
 */
fun interface VerifyUserSubscriptionUseCase : (String, Map<String, String>) -> Flow<Result<VerifyUserSubscription?>>
