/*
 * Turns the repository's REST OTP verification responses into Result values. A successful response
 * yields its body as SendOTPResponse. An unsuccessful or null response yields a
 * RestApiCallException carrying the HTTP code, the message and the Gson-parsed error body. Any
 * exception escaping the repository flow or the mapping becomes a RestApiCallException with only
 * the cause set.
 */
@file:JvmName("SendOtpUseCaseKt")

package com.talrebex.vlauthentication.domain.usecase

import com.google.gson.Gson
import com.talrebex.vlauthentication.domain.model.ErrorResponse
import com.talrebex.vlauthentication.domain.model.RestApiCallException
import com.talrebex.vlauthentication.domain.model.SendOTPResponse
import com.talrebex.vlauthentication.domain.model.SendVerifyOTPParams
import com.talrebex.vlauthentication.domain.repository.AuthenticationRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map
import java.util.concurrent.CancellationException
import kotlinx.coroutines.TimeoutCancellationException

fun sendVerifyOtpRequest(
    authenticationRepository: AuthenticationRepository,
    input: SendVerifyOTPParams
): Flow<Result<SendOTPResponse>> {
    return authenticationRepository
        .sendUserSignOtp(input)
        .map { resp ->
            val result = if (resp?.isSuccessful == true) {
                // A null body or a body of another type makes the cast throw, which becomes a
                // failure here rather than ending the flow.
                try {
                    @Suppress("UNCHECKED_CAST")
                    Result.success(resp.body() as SendOTPResponse)
                } catch (handled: TimeoutCancellationException) {
                    Result.failure(handled)
                } catch (cancellation: CancellationException) {
                    // Other cancellations are rethrown so coroutine cancellation still propagates;
                    // timeouts are a subtype, are caught first above, and are reported as
                    // failures.
                    throw cancellation
                } catch (exception: Exception) {
                    Result.failure(exception)
                }
            } else {
                // If Gson cannot parse the error body, the exception leaves the map and is
                // reported by the catch below with a null code and message.
                val errorApiResponse = resp?.errorBody()?.let { errorBody ->
                    Gson().fromJson(errorBody.string(), ErrorResponse::class.java)
                }

                Result.failure(
                    RestApiCallException(
                        errorCode = resp?.code(),
                        errorMessage = resp?.message(),
                        errorResponse = errorApiResponse as ErrorResponse?,
                        errorCause = Throwable(resp?.errorBody().toString())
                    )
                )
            }
            result
        }
        .catch { error ->
            error.printStackTrace()
            emit(
                Result.failure(
                    RestApiCallException(
                        errorCode = null,
                        errorMessage = null,
                        errorResponse = null,
                        errorCause = error
                    )
                )
            )
        }
}
