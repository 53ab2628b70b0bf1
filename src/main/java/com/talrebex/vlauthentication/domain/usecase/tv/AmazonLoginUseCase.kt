package com.talrebex.vlauthentication.domain.usecase.tv

import com.talrebex.vlauthentication.domain.model.tv.AmazonLoginRequest
import com.talrebex.vlauthentication.domain.repository.tv.TvAuthRepository
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map

/**
 * Arguments and result are untyped Any?, so callers must cast.
 */
interface AmazonLoginUseCase : (Any?, Any?, Any?) -> Any? {
    override fun invoke(p0: Any?, p1: Any?, p2: Any?): Any?
}

/**
 * Errors arrive as a final Result.failure instead of being thrown to the collector.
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
