/*
 * Sealed wrapper: Success carries data, Error a required message with optional data, and Loading
 * carries neither.
 */
package com.talrebex.vlanalytics.common

sealed class Result<T>(val data: T? = null, val message: String? = null) {

    class Success<T>(data: T) : Result<T>(data = data)

    class Error<T>(data: T? = null, message: String) : Result<T>(data = data, message = message)

    class Loading<T> : Result<T>()

}
