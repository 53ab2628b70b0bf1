/*
 * Pairs a functional type for token refresh with getRefreshToken, whose signature matches its
 * invoke shape, so a lambda calling that function can implement the type.
 */
package com.talrebex.vlauthentication.domain.usecase

import com.talrebex.vlauthentication.IdentityRefreshTokenRequestMutation
import com.talrebex.vlauthentication.domain.model.RefreshTokenParams
import com.talrebex.vlauthentication.domain.repository.AuthenticationRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map

fun interface GetRefreshTokenUseCases :
    (RefreshTokenParams) -> Flow<Result<IdentityRefreshTokenRequestMutation.Data?>>

 /**
  * Each repository emission becomes a success Result; an exception from the repository flow
  * becomes one failure Result and ends the flow, so collectors see no thrown error.
  */
 fun getRefreshToken(
     authenticationRepository: AuthenticationRepository,
     refreshTokenParams: RefreshTokenParams
 ): Flow<Result<IdentityRefreshTokenRequestMutation.Data?>> =
   authenticationRepository.refreshAuthToken(refreshTokenParams).map {
        kotlin.Result.success(it)
    }.catch { e ->
      emit(
          kotlin.Result.failure<IdentityRefreshTokenRequestMutation.Data?>(e)
      )
    }
