package com.talrebex.vlauthentication.extension

/**
 * Result of one REST call of the TVE flows: the parsed body on success, else an error message.
 */
sealed class NetworkResult<out T>(val data: T? = null, val message: String? = null) {
    class Success<out T>(data: T?) : NetworkResult<T>(data)

    class Error<out T>(data: T? = null, message: String?) : NetworkResult<T>(data, message)
}
