/*
 * Handles each result of a TVE metadata polling request. On success it stores the returned
 * provider, zip, household and user fields in shared preferences. It then either starts a
 * pre-authorization against the returned MVPD for the resource ids held by TVEUtil or, when either
 * is missing, falls back to a plain TVE sign-in. The caller's callbacks are handed on to whichever
 * path runs. Success and failure both end with VLAuthentication.cancelJob().
 */
package com.talrebex.vlauthentication

import android.util.Log
import com.talrebex.vlauthentication.domain.model.SignInTokenResponse
import com.talrebex.vlauthentication.domain.model.tve.TveMetadataResponse
import com.talrebex.vlauthentication.util.SharedPrefsManager
import com.talrebex.vlauthentication.util.TVEUtil
import kotlinx.coroutines.flow.FlowCollector

/**
 * Five callbacks come from the caller; the pre-auth path receives all of them, while the fallback
 * sign-in path forwards only onSignupSuccess.
 */
class SignInPollingEmitter(private val onPreAuthSuccess: (List<String>?) -> Unit, private val onPreAuthError: (String) -> Unit, private val onSignupSuccess: (Boolean, SignInTokenResponse?) -> Unit, private val onErrorMessage: (String) -> Unit, private val showLoaderDialog: (Boolean) -> Unit) : FlowCollector<Result<TveMetadataResponse?>> {
    override suspend fun emit(value: Result<TveMetadataResponse?>) {
        val result = value

        if (result.isSuccess) {
            val response = result.getOrNull()
            Log.d("VLAuthSDK", "polling api response: $response")
            val tveMetadataRes = response?.data

            // Save all TVE-related data
            SharedPrefsManager.saveTveProvider(tveMetadataRes?.mvpd)
            // Each value is passed on even when null, so a response lacking a field hands null to
            // the matching save call.
            SharedPrefsManager.saveZipCode(tveMetadataRes?.zip)
            SharedPrefsManager.saveHbaStatus(tveMetadataRes?.hbaStatus)
            SharedPrefsManager.saveEncryptedZipCode(tveMetadataRes?.encryptedZip)
            SharedPrefsManager.saveMvpdUserId(tveMetadataRes?.userID)
            SharedPrefsManager.saveTveUpstreamUserId(tveMetadataRes?.upstreamUserID)
            SharedPrefsManager.saveHouseholdID(tveMetadataRes?.householdID)

            // takeIf turns an empty list or an empty MVPD string into null, so an empty value is
            // treated the same as a missing one.
            val resourceIds = TVEUtil.resourceIds.takeIf { it.isNotEmpty() }
            val mvpd = tveMetadataRes?.mvpd?.takeIf { it.isNotEmpty() }

            // Both must be present: mvpd "abc" with an empty resource id list still takes the
            // signInTve branch.
            if (resourceIds != null && mvpd != null) {
                VLAuthentication.preAuthorizationCall(
                    mvpd = mvpd,
                    isTempPassMVPD = false,
                    resources = resourceIds,
                    onPreAuthSuccess = onPreAuthSuccess,
                    onPreAuthError = onPreAuthError,
                    onTVELoginSuccess = onSignupSuccess,
                    onErrorMessage = onErrorMessage,
                    showLoaderDialog = showLoaderDialog
                )
            } else {
                // Without resource ids or an MVPD, fall back to a plain TVE sign-in
                VLAuthentication.signInTve(
                    null,
                    { isSuccess, tokenResponse ->
                        notifyTveLoginSuccess(onSignupSuccess, response, isSuccess, tokenResponse)
                    },
                    { logTveLoginError(it) },
                    { ignoreTveLoaderState(it) }
                )
            }

            // Runs right after either sign-in path is started, without waiting for its callbacks.
            VLAuthentication.cancelJob()
        }

        // A Result holds either a value or an exception, so only one of the two blocks runs for
        // each emission.
        result.exceptionOrNull()?.let { error ->
            Log.e("VLAuthSDK", "polling api response: $error")
            VLAuthentication.cancelJob()
        }
    }

    companion object {
        /**
         * Only logs the text; on the fallback path the caller's onErrorMessage is not invoked.
         */
        private fun logTveLoginError(it: String) {
            Log.e("VLAuthSDK", "TVE login errror: $it")
        }
        /**
         * Forwards the sign-in outcome to the caller first, then logs the polling response that
         * led to it.
         */
        fun notifyTveLoginSuccess(onSignupSuccess: (Boolean, SignInTokenResponse?) -> Unit, response: TveMetadataResponse?, isSuccess: Boolean, tokenResponse: SignInTokenResponse?)
        {
            onSignupSuccess(isSuccess, tokenResponse)
            Log.d("VLAuthSDK", "TVE login success: $response")
        }

        /**
         * Receives the fallback sign-in's loader flag and does nothing with it, so the caller's
         * showLoaderDialog is not toggled on that path.
         */
        fun ignoreTveLoaderState(result: Boolean) {

        }
    }
}
