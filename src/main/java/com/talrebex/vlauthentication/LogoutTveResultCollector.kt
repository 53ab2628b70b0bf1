/*
 * Handles each logout result. A success logs the returned status, clears both stored TVE user ids
 * and reports true. A failure reports false. Because a Result is either a success or a failure,
 * each emission makes exactly one logoutSuccess call.
 */
package com.talrebex.vlauthentication

import com.talrebex.vlauthentication.domain.model.SignInTokenResponse
import android.util.Log
import com.talrebex.vlauthentication.util.SharedPrefsManager
import kotlinx.coroutines.flow.FlowCollector

internal class LogoutTveResultCollector(private val logoutSuccess: (Boolean, SignInTokenResponse?) -> Unit) :
    FlowCollector<Result<SignOutTveMutation.Data?>> {
    override suspend fun emit(value: Result<SignOutTveMutation.Data?>) {
        value.onSuccess { data ->
            Log.d("TVE","logout TVE status = ${data?.identitySignOutTve?.status}")
            // The ids are cleared even when data is null, because onSuccess runs for any
            // successful Result.
            SharedPrefsManager.saveTveUserId(null)
            SharedPrefsManager.saveTveUpstreamUserId(null)
            logoutSuccess(true, null)
        }
        // Failure logs and reports false through logoutSuccess; the stored ids are kept.
        value.exceptionOrNull()?.let {
            it.printStackTrace()
            Log.d("TVE","logout TVE status Failed")
            logoutSuccess(false, null)
        }
    }
}
