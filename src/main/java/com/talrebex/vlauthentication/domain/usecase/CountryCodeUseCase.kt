package com.talrebex.vlauthentication.domain.usecase

import com.talrebex.vlauthentication.domain.model.CountryCodeModel
import kotlinx.coroutines.flow.Flow

/**
 * A no-argument call that yields the country list wrapped in a Result flow.
 */
interface CountryCodeUseCase: () -> Flow<Result<List<CountryCodeModel>>>
