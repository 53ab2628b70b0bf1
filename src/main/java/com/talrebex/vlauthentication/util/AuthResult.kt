/*
 * Callback contract: an operation reports a T result, a Throwable, or cancellation.
 */
package com.talrebex.vlauthentication.util

interface AuthResult<T> {
    fun success(response: T)
    fun failure(throwable: Throwable)
    fun cancelled()

}
