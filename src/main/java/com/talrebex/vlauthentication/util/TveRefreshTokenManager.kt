/*
 * Returns a stored token while CommonUtils says it has not expired, and otherwise blocks to fetch
 * a new one. The register use case yields client credentials, which feed the token use case. The
 * access token from that call is saved to SharedPrefsManager and returned.
 */
package com.talrebex.vlauthentication.util

import android.util.Log
import com.talrebex.vlauthentication.domain.usecase.tve.RegisterTVEUseCase
import com.talrebex.vlauthentication.domain.usecase.tve.TVETokenUseCase
import com.talrebex.vlauthentication.extension.NetworkResult
import com.talrebex.vlauthentication.presentation.authUtils.CommonUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.flatMapMerge
import kotlinx.coroutines.runBlocking

class TveRefreshTokenManager(
    val tveTokenUseCase : TVETokenUseCase,
    private val registerTVEUseCase: RegisterTVEUseCase,
) {
    /**
     * Blocks the caller until both flows finish. Each emission overwrites result, so the last
     * emission decides the outcome, and if nothing is emitted the previously cached token comes
     * back.
     */
    fun refreshToken(): String? = runBlocking {
        var result: String? = SharedPrefsManager.getTveToken()
        Log.d("TAG", "refreshToken: called refresh token")
        registerTVEUseCase.invoke(TVEUtil.softwareStatementV2)
            .flatMapMerge {
                val data0 = it.data
                Log.d("TAG", "refreshToken: caling tve token usecase")
                tveTokenUseCase.invoke(
                    data0?.clientId.orEmpty(),
                    data0?.clientSecret.orEmpty(),
                    data0?.grantTypes?.let { it[0] }.orEmpty()
                )
            }
            .collect { data ->
                Log.d("TAG", "refreshToken: result $data ")
                result = if (data is NetworkResult.Error ) {
                    null // Treating as a failed attempt
                } else {
                    // Only a non-null token replaces the cache, so a success without one returns
                    // null but keeps the old stored token.
                    data.data?.access_token?.let {
                        SharedPrefsManager.saveTveToken(
                            it
                        )
                    }
                    data.data?.access_token
                }
            }
        return@runBlocking result
    }
    fun getAuth(): String? {
        var result = SharedPrefsManager.getTveToken()
        // A null cache skips the expiry check and goes straight to a refresh.
        if (result != null) {
            // Cached token exists
            if (!CommonUtils.isTokenExpired(result)) {
                return result // Token is valid, return it
            }
        }
        // Token is expired or doesn't exist, refresh it
        return runBlocking {
            async(Dispatchers.IO) {
                refreshToken() // Refresh on the IO dispatcher
            }.await()
        }
    }
}
