/*
 * Adapts the repository's getSyncCode flow into Result values, wrapping each emitted link code in
 * success and turning an upstream exception into a single final failure.
 */
package com.talrebex.vlauthentication.domain.usecase.tv

import com.talrebex.vlauthentication.domain.model.tv.GetLinkCode
import com.talrebex.vlauthentication.domain.model.tv.GetLinkCodeRequest
import kotlinx.coroutines.flow.Flow
import com.talrebex.vlauthentication.domain.repository.tv.TvAuthRepository
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map

/**
 * Takes the URL and the link-code request; yields the link code.
 */
fun interface GetLinkCodeUseCase : (String, GetLinkCodeRequest) -> Flow<Result<GetLinkCode?>> {
    /**
     * p0 is the URL and p1 is the link-code request.
     */
    override fun invoke(p0: String, p1: GetLinkCodeRequest): Flow<Result<GetLinkCode?>>
}

/**
 * A null link code from the repository still arrives as Result.success(null), because the result
 * type is nullable.
 */
fun getLinkCode(
    url: String,
    request: GetLinkCodeRequest,
    authRepository: TvAuthRepository
) = authRepository.getSyncCode(url, request)
    .map { data -> Result.success(data) }
    .catch { error -> emit(Result.failure(error)) }
