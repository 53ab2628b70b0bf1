package com.talrebex.vlauthentication.domain.usecase

import com.talrebex.vlauthentication.domain.model.UpdateAccountParams
import kotlinx.coroutines.flow.Flow

/**
 * A function type: invoking an instance with the params gives a flow of Boolean results.
 */
interface UpdateAccountUseCase : (UpdateAccountParams) -> Flow<Result<Boolean>>
