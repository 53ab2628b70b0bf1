package com.talrebex.vlauthentication.domain.usecase

import com.talrebex.vlauthentication.domain.model.BootstrapModelResponse
import kotlinx.coroutines.flow.Flow

/**
 * Takes no arguments, and callers receive bootstrap results as a flow.
 */
interface BootstrapUseCase : () -> Flow<Result<BootstrapModelResponse>>
