/*
 * Polls the TVE logout use case in a loop, reading the requestor id and URL-encoded redirect URI
 * afresh on each pass, and reports through logoutSuccess. A success that carries a "logout" action
 * with a URL hands that URL over with false. Every other outcome, including a network error,
 * cancels the caller's scope and hands off to VLAuthentication.logoutTveFromServer, whose
 * completion flag is forwarded with an empty URL. The loop has no exit of its own, so it stops
 * only when the coroutine running it is cancelled.
 */
package com.talrebex.vlauthentication

import com.talrebex.vlauthentication.domain.di.TVERepositoryUseCaseProvider
import com.talrebex.vlauthentication.extension.NetworkResult
import com.talrebex.vlauthentication.util.SharedPrefsManager
import com.talrebex.vlauthentication.util.TVEUtil
import java.net.URLEncoder
import java.nio.charset.StandardCharsets
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collect

internal class AdobeTveLogoutJob(
    private val mvpd: String,
    private val logoutSuccess: (String, Boolean) -> Unit
) {
    // Polls the logout endpoint every 5 seconds; without a logout URL the scope is cancelled and the server-side logout runs instead
    suspend fun runLogout(scope: CoroutineScope) {
        while (true) {
            val useCase = TVERepositoryUseCaseProvider.tveLogOutUseCase
            val requestorId = TVEUtil.requestorId
            // A missing redirect URI falls back to an empty string before UTF-8 form encoding.
            val redirectUri = URLEncoder.encode(SharedPrefsManager.getTveRedirectUri() ?: "", StandardCharsets.UTF_8.toString())
            useCase.invoke(mvpd, requestorId, redirectUri).collect {
                when (it) {
                    is NetworkResult.Success -> {
                        // Looks up data.logouts.<mvpd>; a null body or a missing key at either
                        // level leads to the server-side logout in the else branch below.
                        val logoutConfig = it.data?.getAsJsonObject("logouts")?.getAsJsonObject(mvpd)
                        if (logoutConfig != null) {
                            val actionName = logoutConfig.getAsJsonPrimitive("actionName")?.asString
                            // Only the exact value "logout" reaches the URL path; any other or
                            // absent actionName falls to the server-side logout.
                            if (actionName == "logout") {
                                val navUrl = logoutConfig.getAsJsonPrimitive("url")?.asString
                                // When a URL is found the scope is left active, so the loop
                                // requests again after the delay.
                                if (navUrl != null) logoutSuccess(navUrl, false) else {
                                    scope.cancel()
                                    // The callback's second argument is ignored; only the
                                    // completion flag reaches logoutSuccess.
                                    VLAuthentication.logoutTveFromServer(
                                        { isDone, _ -> logoutSuccess("", isDone) }
                                    )
                                }
                            } else {
                                scope.cancel()
                                VLAuthentication.logoutTveFromServer(
                                    { isDone, _ -> logoutSuccess("", isDone) }
                                )
                            }
                        } else {
                            scope.cancel()
                            VLAuthentication.logoutTveFromServer(
                                { isDone, _ -> logoutSuccess("", isDone) }
                            )
                        }
                    }
                    is NetworkResult.Error -> {
                        scope.cancel()
                        VLAuthentication.logoutTveFromServer(
                            { isDone, _ -> logoutSuccess("", isDone) }
                        )
                    }
                }
            }
            // If the coroutine running this loop is cancelled, the cancellation takes effect at
            // this suspension point and ends the polling.
            delay(5000L)
        }
    }
}
