/*
 * Turns the repository's Amazon login flow into a flow of Result values: each emitted response
 * becomes Result.success, and an exception thrown upstream ends the flow with one Result.failure
 * instead of propagating to the collector.
 */
package com.talrebex.vlauthentication.domain.usecase.tv

import com.talrebex.vlauthentication.domain.model.tv.AmazonLoginRequest
import com.talrebex.vlauthentication.domain.model.tv.AmazonLoginResponse
import kotlinx.coroutines.flow.Flow
import com.talrebex.vlauthentication.domain.repository.tv.TvAuthRepository
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map

/**
 * Takes the URL, the auth token headers and the request; yields the Amazon login response.
 */
fun interface AmazonLoginUseCase : (String, Map<String, String>, AmazonLoginRequest) -> Flow<Result<AmazonLoginResponse?>> {
    /**
     * The parameters are, in order, the URL, the auth token headers and the login request.
     */
    override fun invoke(p0: String, p1: Map<String, String>, p2: AmazonLoginRequest): Flow<Result<AmazonLoginResponse?>>
}

/**
 * catch follows map, so it handles errors from the repository flow and from the mapping, but not
 * errors thrown by whoever collects the result.
 */
fun loginWithAmazon(
    url: String,
    authTokenMap: Map<String, String>,
    amazonLoginRequest: AmazonLoginRequest,
    authRepository: TvAuthRepository
) =
    authRepository.loginWithAmazon(url,authTokenMap,amazonLoginRequest)
        .map { data -> Result.success(data) }
        .catch { error -> emit(Result.failure(error)) }
