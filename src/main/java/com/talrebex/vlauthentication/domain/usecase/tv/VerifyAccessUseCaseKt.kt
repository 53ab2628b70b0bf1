/*
 * Passes the url to the repository's access check and maps its flow so results become success
 * values, while catch turns an upstream exception into one failure emission.
 */
@file:JvmName("VerifyAccessUseCaseKt")

package com.talrebex.vlauthentication.domain.usecase.tv

import com.talrebex.vlauthentication.domain.model.tv.VerifyPlanAccessResponse
import com.talrebex.vlauthentication.domain.repository.tv.TvAuthRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map

fun verifyAccess(
    url: String,
    authRepository: TvAuthRepository
): Flow<Result<VerifyPlanAccessResponse?>> =
    authRepository.verifyAccess(url).map {  Result.success(it) } .catch { emit(Result.failure(it)) }
