/*
 * Maps one authorization network result onto exactly one call of onResult. A success is judged by
 * VLAuthentication.checkAuthorizationV2 on the returned decisions. Authorized yields true for both
 * flags, no rule or message and no entitlements. Unauthorized and network errors share a failure
 * shape: rule "AuthZFail", entitlements listOf("TVE"), and either the decision's or the network
 * error's message. Every branch also passes the first decision, or null.
 */
package com.talrebex.vlauthentication

import com.talrebex.vlauthentication.domain.model.tve.Decision
import com.talrebex.vlauthentication.domain.model.tve.TveAuthorizationResponse
import com.talrebex.vlauthentication.extension.NetworkResult

internal class AuthZResultHandler(
    private val result: NetworkResult<TveAuthorizationResponse>,
    private val onResult: (
        isAuthorized : Boolean,
        authorizedStatusResponse: Boolean,
        failedAuthZRule: String?,
        errorMessage: String?,
        userEntitledSubs: List<String>,
        decision: Decision?
    ) -> Unit
) {
    suspend operator fun invoke() {
        when (result) {
            is NetworkResult.Success -> {
                // Null data or null decisions are passed through unchanged to the check.
                val authorizeState = VLAuthentication.checkAuthorizationV2(result.data?.decisions)
                when (authorizeState) {
                    is AdobeAuthZDecision.Authorized -> {
                        // firstOrNull keeps an empty decision list from throwing; only the first
                        // decision is reported even when several are returned.
                        onResult.invoke(
                            true,
                            true,
                            null,
                            null,
                            emptyList(),
                            result.data?.decisions?.firstOrNull()
                        )
                    }
                    is AdobeAuthZDecision.UnAuthorized -> {
                        onResult.invoke(
                            false,
                            false,
                            "AuthZFail",
                            authorizeState.errorMessage,
                            listOf("TVE"),
                            result.data?.decisions?.firstOrNull()
                        )
                    }
                }
            }
            is NetworkResult.Error -> {
                // Error results can still carry data, so the first decision is read here too.
                onResult.invoke(
                    false,
                    false,
                    "AuthZFail",
                    result.message,
                    listOf("TVE"),
                    result.data?.decisions?.firstOrNull()
                )
            }
        }
    }

}
