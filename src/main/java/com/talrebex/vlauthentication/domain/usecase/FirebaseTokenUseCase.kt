/*
 * Posts a Firebase token through the repository and maps the response to a Result, using the
 * underlying HTTP response for the success check, status code and message. A successful status
 * yields the body. An error status yields a RestApiCallException with any error JSON parsed by
 * Gson. Exceptions from upstream or from the mapping are wrapped in a RestApiCallException whose
 * code, message and parsed response are null.
 */
package com.talrebex.vlauthentication.domain.usecase

import com.talrebex.vlauthentication.domain.model.FirebaseTokenInput
import com.talrebex.vlauthentication.domain.model.FirebaseTokenResponse
import kotlinx.coroutines.flow.Flow
import com.talrebex.vlauthentication.domain.model.ErrorResponse
import com.talrebex.vlauthentication.domain.model.RestApiCallException
import com.talrebex.vlauthentication.domain.repository.AuthenticationRepository
import com.google.gson.Gson
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map
import java.util.concurrent.CancellationException

/**
 * Takes the token to register and yields the server response, or a failure.
 */
fun interface FirebaseTokenUseCase : (FirebaseTokenInput) -> Flow<Result<FirebaseTokenResponse>>

fun postFirebaseToken(
    authenticationRepository: AuthenticationRepository,
    input: FirebaseTokenInput
): Flow<Result<FirebaseTokenResponse>> =
    authenticationRepository.postFirebaseToken(input).map { response ->
        if (response.raw().isSuccessful) {
            try {
                // A null body fails this cast, and the last catch below turns that into a failure.
                val data = response.body() as FirebaseTokenResponse
                return@map kotlin.Result.success(data)
            } catch (e: TimeoutCancellationException) {
                // Timeouts are caught ahead of the general CancellationException branch because
                // they are a subtype of it; other cancellations are rethrown.
                return@map kotlin.Result.failure<FirebaseTokenResponse>(e)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                return@map kotlin.Result.failure<FirebaseTokenResponse>(e)
            }
        } else {
            val err = response.errorBody()
            val errorBody: ErrorResponse? =
                err?.let { Gson().fromJson(it.string(), ErrorResponse::class.java) }
            kotlin.Result.failure<FirebaseTokenResponse>(
                RestApiCallException(
                    response.raw().code,
                    response.raw().message,
                    errorBody,
                    Throwable("$err")
                )
            )
        }
    }.catch { error ->
        emit(
            kotlin.Result.failure<FirebaseTokenResponse>(
                RestApiCallException(null, null, null, error)
            )
        )
    }
