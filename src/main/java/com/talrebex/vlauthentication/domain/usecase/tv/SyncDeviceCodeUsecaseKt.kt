/*
 * Adapts the repository's device-code sync flow into Result values: each emission becomes success,
 * and an exception thrown upstream is emitted once as failure.
 */
@file:JvmName("SyncDeviceCodeUsecaseKt")

package com.talrebex.vlauthentication.domain.usecase.tv

import com.talrebex.vlauthentication.domain.model.tv.SyncDeviceCode
import com.talrebex.vlauthentication.domain.repository.tv.TvAuthRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map

fun syncDeviceCode(
    url: String,
    site: String,
    authRepository: TvAuthRepository
): Flow<Result<SyncDeviceCode?>> =
    authRepository.syncDeviceCode(url, site).map {  Result.success(it) } .catch { emit(Result.failure(it)) }
