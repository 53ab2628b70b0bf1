/*
 * Turns the repository's TVE logout flow into Results, emitting a success for each item and a
 * single failure on an upstream exception.
 */
package com.talrebex.vlauthentication.domain.usecase.tve

import android.app.Application
import com.talrebex.vlauthentication.SignOutTveMutation
import com.talrebex.vlauthentication.domain.repository.AuthenticationRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map

/**
 * Binding context and repository gives a TveLogoutUseCase, as in TveLogoutUseCase { site ->
 * logoutTveFromServer(app, repo, site) }.
 */
fun logoutTveFromServer(context: Application,authenticationRepository: AuthenticationRepository,site:String): Flow<Result<SignOutTveMutation.Data?>> =
    authenticationRepository.logoutTveUser(context,site)
        .map { data -> Result.success(data) }
        .catch { throwable: Throwable -> emit(Result.failure(throwable)) }
