/*
 * Declares the delete-account OTP verification use case and a function that sends the verification
 * and maps each Retrofit response into a Result. Status, code and message are read from the
 * Retrofit Response itself. A failure carries a RestApiCallException built either from the HTTP
 * error or, for thrown exceptions, from the cause alone.
 */
package com.talrebex.vlauthentication.domain.usecase

import com.talrebex.vlauthentication.domain.model.DeleteOtpVerification
import com.talrebex.vlauthentication.domain.model.SuccessResponse
import kotlinx.coroutines.flow.Flow
import com.google.gson.Gson
import com.talrebex.vlauthentication.domain.model.ErrorResponse
import com.talrebex.vlauthentication.domain.model.RestApiCallException
import com.talrebex.vlauthentication.domain.repository.AuthenticationRepository
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map
import java.util.concurrent.CancellationException

/**
 * The body result is nullable because a successful response may carry no body.
 */
fun interface DeleteAccountVerifyOtpUseCase: (DeleteOtpVerification) -> Flow<Result<SuccessResponse?>>

fun sendDeleteVerifyOtpRequest(authenticationRepository: AuthenticationRepository, otpVerification: DeleteOtpVerification): Flow<Result<SuccessResponse?>> {
    return authenticationRepository.verifyDeleteVerificationOtp(otpVerification).map { receivedResponse ->
        if (receivedResponse.isSuccessful) {
            try {
                val successResponse = receivedResponse.body()
                Result.success(successResponse)
            } catch (th: TimeoutCancellationException) {
                Result.failure(th)
            } catch (th: CancellationException) {
                throw th
            } catch (th: Exception) {
                Result.failure(th)
            }
        } else {
            // The error body is kept so it can be parsed below and its toString used as the cause
            // text.
            val mErrorResponse = receivedResponse.errorBody()
            val errorResponse = mErrorResponse?.let {
                val gsonErrorInstance = Gson()
                gsonErrorInstance.fromJson(
                    it.string(),
                    ErrorResponse::class.java
                )
            }
            Result.failure(
                RestApiCallException(
                    errorCode = receivedResponse.code(),
                    errorMessage = receivedResponse.message(),
                    errorResponse = errorResponse,
                    errorCause = Throwable(mErrorResponse.toString())
                )
            )
        }
    }.catch { th ->
        th.printStackTrace()
        // Built with no code, message or error response, only the thrown cause. The flow completes
        // after this single failure.
        emit(
            Result.failure(
                RestApiCallException(
                    null,
                    null,
                    null,
                    th
                )
            )
        )
    }
}
