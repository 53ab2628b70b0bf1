/*
 * Fetches country codes from the given URL through the repository and wraps each emitted list in
 * Result.
 */
@file:JvmName("CountryCodeUseCaseKt")

package com.talrebex.vlauthentication.domain.usecase

import com.talrebex.vlauthentication.domain.model.CountryCodeResponse
import com.talrebex.vlauthentication.domain.repository.AuthenticationRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map

/**
 * An empty list still counts as a success. Only an exception from the repository flow becomes a
 * failure, emitted once before the flow ends.
 */
fun countryCodeResult(url: String, authenticationRepository: AuthenticationRepository): Flow<Result<List<CountryCodeResponse>>> = authenticationRepository.getCountryCodes(url)
    .map { countries: List<CountryCodeResponse> ->
        Result.success(countries)
    }
    .catch { emit(Result.failure(it)) }
