/*
 * Declares a function type for checking a subscription by url and query map, plus a function that
 * wraps the repository's matching flow in Result values.
 */
package com.talrebex.vlauthentication.domain.usecase.tv

import com.talrebex.vlauthentication.domain.model.tv.VerifyUserSubscription
import kotlinx.coroutines.flow.Flow
import com.talrebex.vlauthentication.domain.repository.tv.TvAuthRepository
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map

fun interface VerifyUserSubscriptionUseCase : (String, Map<String, String>) -> Flow<Result<VerifyUserSubscription?>>

fun verifyUserSubscription(
    url: String,
    queryParam: Map<String, String>,
    authRepository: TvAuthRepository
) = authRepository.verifyUserSubscription(url, queryParam)
    .map {
        Result.success(it)
    }.catch {
        // Emitting the failure here ends the flow, so no further subscription values follow.
        emit(Result.failure(it))
    }
