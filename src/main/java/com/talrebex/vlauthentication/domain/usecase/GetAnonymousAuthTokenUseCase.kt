/*
 * Declares a single-method functional type from anonymous sign-in parameters to a flow of wrapped
 * mutation data, so a lambda can implement it.
 */
package com.talrebex.vlauthentication.domain.usecase

import com.talrebex.vlauthentication.IdentitySignInAnonymousMutation
import com.talrebex.vlauthentication.domain.model.AnonymousUserParams
import kotlinx.coroutines.flow.Flow

fun interface GetAnonymousAuthTokenUseCase :
    (AnonymousUserParams) -> Flow<Result<IdentitySignInAnonymousMutation.Data?>>
