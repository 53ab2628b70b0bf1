package com.talrebex.vlauthentication.domain.usecase

import com.talrebex.vlauthentication.domain.model.FirebaseTokenInput
import com.talrebex.vlauthentication.domain.model.FirebaseTokenResponse
import kotlinx.coroutines.flow.Flow

/**
 * Both the argument and the result can only be null.
 */
fun interface FirebaseTokenUseCase : (FirebaseTokenInput) -> Flow<Result<FirebaseTokenResponse>>
