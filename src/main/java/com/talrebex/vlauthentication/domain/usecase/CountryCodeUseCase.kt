/*
 * Country code use case: a no-argument callable yielding a flow of country code lists wrapped in
 * Result.
 */
package com.talrebex.vlauthentication.domain.usecase

import com.talrebex.vlauthentication.domain.model.CountryCodeResponse
import kotlinx.coroutines.flow.Flow

fun interface CountryCodeUseCase: () -> Flow<Result<List<CountryCodeResponse>>>
