/*
 * Requests a delete-account verification OTP and turns each Retrofit response into a Result. A
 * successful HTTP response gives its body, which may be null. Other statuses become a
 * RestApiCallException with the status code, the message and the parsed error body. Any exception
 * that escapes the mapping or the repository flow is printed and emitted as a RestApiCallException
 * with only its cause set.
 */
@file:JvmName("DeleteAccountOtpUseCaseKt")

package com.talrebex.vlauthentication.domain.usecase

import com.talrebex.vlauthentication.domain.model.ErrorResponse
import com.talrebex.vlauthentication.domain.model.RestApiCallException
import com.talrebex.vlauthentication.domain.model.SendOTPResponse
import com.talrebex.vlauthentication.domain.repository.AuthenticationRepository
import java.util.concurrent.CancellationException
import com.google.gson.Gson
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map
import retrofit2.Response

fun sendDeleteOtpRequest(authenticationRepository: AuthenticationRepository, url: String)
        : Flow<Result<SendOTPResponse?>> = authenticationRepository.sendDeleteVerificationOtp(url)
    .map { response: Response<SendOTPResponse> ->
        if (response.raw().isSuccessful) {
            // Only reading the body is guarded; plain cancellation is rethrown
            try {
                Result.success(response.body())
            } catch (e: TimeoutCancellationException) {
                // TimeoutCancellationException is a CancellationException, so this catch must come
                // before the next one, or timeouts would be rethrown instead of returned as
                // failures.
                Result.failure(e)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                Result.failure(e)
            }
        } else {
            // Gson returns null for an empty body. Malformed JSON throws, and the catch below
            // turns it into a RestApiCallException with no code.
            val errorResponse: ErrorResponse? = response.errorBody()
                ?.let { Gson().fromJson(it.string(), ErrorResponse::class.java) as ErrorResponse? }
            // The status comes from the raw OkHttp response. For example, a 404 gives errorCode
            // 404 together with that response's message.
            val code: Int = response.raw().code
            val cause: Throwable = Throwable(response.errorBody().toString())
            Result.failure(
                RestApiCallException(
                    errorCode = code,
                    errorMessage = response.raw().message,
                    errorResponse = errorResponse,
                    errorCause = cause
                )
            )
        }
    }.catch{ e: Throwable ->
        e.printStackTrace()
        val restApiCallException = RestApiCallException(
            errorCode = null,
            errorMessage = null,
            errorResponse = null,
            errorCause = e
        )
        emit(Result.failure(restApiCallException))
     }
