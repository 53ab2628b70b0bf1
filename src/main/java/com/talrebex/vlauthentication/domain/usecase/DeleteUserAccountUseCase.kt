/*
 * Turns a repository delete call into a flow of Result values. A successful response yields its
 * body, which may be null. An error response becomes a RestApiCallException carrying the status
 * code, the message and any parsed ErrorResponse. Exceptions raised upstream or while mapping are
 * emitted as plain failures, so collectors always receive a Result rather than an exception.
 */
package com.talrebex.vlauthentication.domain.usecase

import com.google.gson.Gson
import com.talrebex.vlauthentication.domain.model.DeleteUserResponse
import com.talrebex.vlauthentication.domain.model.ErrorResponse
import com.talrebex.vlauthentication.domain.model.RestApiCallException
import com.talrebex.vlauthentication.domain.repository.AuthenticationRepository
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map
import java.util.concurrent.CancellationException

/**
 * Takes the delete URL and yields the deleted-account response, or a failure.
 */
fun interface DeleteUserAccountUseCase : (String) -> Flow<Result<DeleteUserResponse?>>


fun deleteUserAccount(url:String,authenticationRepository: AuthenticationRepository): Flow<Result<DeleteUserResponse?>> {
    return authenticationRepository.deleteUser(url).map { receivedResponse ->
        if (receivedResponse.isSuccessful) {
            // TimeoutCancellationException is a subclass of CancellationException, so it must be
            // caught first to become a failure; any other cancellation is rethrown.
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
            val mErrorResponse = receivedResponse.errorBody()
            // A missing error body leaves errorResponse null; malformed JSON makes Gson throw, and
            // the catch operator below turns that into a failure.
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
        emit(Result.failure(th))
    }
}
