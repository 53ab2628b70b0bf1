/*
 * Converts the repository's Retrofit responses into Results. A 2xx response yields its body. A
 * non-2xx or null response has its error JSON parsed into ErrorResponse and is wrapped, with its
 * code and message, in RestApiCallException. Exceptions thrown upstream get the same wrapper with
 * no code or message.
 */
package com.talrebex.vlauthentication.domain.usecase

import com.talrebex.vlauthentication.domain.model.ErrorResponse
import com.talrebex.vlauthentication.domain.model.RestApiCallException
import com.talrebex.vlauthentication.domain.model.StatusResponse
import com.talrebex.vlauthentication.domain.model.VerifyEmailMobile
import com.talrebex.vlauthentication.domain.repository.AuthenticationRepository
import com.google.gson.Gson
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map
import java.util.concurrent.CancellationException
import retrofit2.Response

fun verifyEmailMobileOtp(
    authenticationRepository: AuthenticationRepository,
    input: VerifyEmailMobile
): Flow<Result<StatusResponse?>> {
    return authenticationRepository.verifyEmailMobileOtp(input).map { success: Response<StatusResponse>? ->
        if (success?.isSuccessful == true) {
            try {
                Result.success(success.body() as StatusResponse?)
            } catch (timeout: TimeoutCancellationException) {
                // This clause must come before the CancellationException clause because a timeout
                // is a subtype of it; in this order, timeouts become failures instead of being
                // rethrown.
                Result.failure<StatusResponse?>(timeout)
            } catch (cancellation: CancellationException) {
                // Rethrown so that coroutine cancellation is not reported as a failed
                // verification.
                throw cancellation
            } catch (e: Exception) {
                Result.failure<StatusResponse?>(e)
            }
        } else {
            val errorBody = success?.errorBody()
            val errorResponse = errorBody?.let {
                // A JSON parse error thrown here is caught by the catch below and wrapped without
                // a status code.
                Gson().fromJson(it.string(), ErrorResponse::class.java)
            }
            Result.failure<StatusResponse?>(
                RestApiCallException(
                    success?.code(),
                    success?.message(),
                    errorResponse as ErrorResponse?,
                    Throwable(errorBody.toString())
                )
            )
        }
    }.catch {
        emit(Result.failure(RestApiCallException(null, null, null, it)))
    }
}
