package com.talrebex.vlauthentication.extension

/**
 * Result of one REST call of the TVE flows: the parsed body on success, else an error message.
 */
sealed class NetworkResult<out T> {
    data class Success<out T>(val data: T?) : NetworkResult<T>()

    data class Error(val message: String?) : NetworkResult<Nothing>()
}
