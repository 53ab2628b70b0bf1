/*
 * Function type for the initial profile update mutation, so callers can supply a lambda returning
 * a flow of nullable mutation data.
 */
package com.talrebex.vlauthentication.domain.usecase

import com.talrebex.vlauthentication.UpdateUserProfileInitialMutation
import com.talrebex.vlauthentication.domain.model.UpdateInitialProfileParams
import kotlinx.coroutines.flow.Flow

fun interface UpdateAccountUseCase : (UpdateInitialProfileParams) -> Flow<Result<UpdateUserProfileInitialMutation.Data?>>
