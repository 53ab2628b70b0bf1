/*
 * Sends a non-empty OTP key to authListener.success and an exception to failure. A null or empty
 * key calls neither.
 */
package com.talrebex.vlauthentication

import com.talrebex.vlauthentication.util.AuthResult
import kotlinx.coroutines.flow.FlowCollector

internal class ResendOtpResultCollector(private val authListener: AuthResult<String>) : FlowCollector<Result<IdentityAuthOtpInitiateMutation.Data?>> {
    override suspend fun emit(value: Result<IdentityAuthOtpInitiateMutation.Data?>) {


        value.getOrNull()?.identityAuthOtpInitiate?.key?.let {
            if (it.isNotEmpty() ?: false) {
                authListener.success(it)
            }
        }
        value.exceptionOrNull()?.let {
            authListener.failure(it)
        }
    }

}
