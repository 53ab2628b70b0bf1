package com.talrebex.vlauthentication.domain.usecase.tv

import com.talrebex.vlauthentication.domain.repository.tv.TvAuthRepository
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map

/**
 * Upstream exceptions become one Result.failure emission that ends the flow; exceptions thrown by
 * the collector are not caught.
 */
fun verifyUserSubscription(
    url: String,
    queryParam: Map<String, String>,
    authRepository: TvAuthRepository
) = authRepository.verifyUserSubscription(url, queryParam)
    .map {
        Result.success(it)
    }.catch {
        emit(Result.failure(it))
    }
