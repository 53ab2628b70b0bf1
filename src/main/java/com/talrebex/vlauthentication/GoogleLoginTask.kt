/*
 * Sends a Google sign-in for the configured site and routes each result to GoogleLoginSink,
 * suspending until the returned flow completes. The token and device id come from the caller. The
 * device name and platform are read here and wrapped as present optional inputs. The no-op onStart
 * runs before the first value and changes nothing.
 */
package com.talrebex.vlauthentication

import com.talrebex.vlauthentication.presentation.authUtils.AuthCommonUtils
import com.talrebex.vlauthentication.type.EntitlementDevice
import com.talrebex.vlauthentication.type.SignInGoogleInput
import com.apollographql.apollo3.api.Optional.Present
import kotlinx.coroutines.flow.onStart
import com.apollographql.apollo3.api.Optional

suspend fun googleLoginTask(googleToken: String, deviceId: String) {


    // Get required parameters from VLAuthentication and AuthCommonUtils
    val site = VLAuthentication.internalSiteName
    val authSource = true
    val deviceName = AuthCommonUtils.getDeviceName()


    // Use the site value to call postGoogleLogin and collect its result
    VLAuthentication.postGoogleLogin(site, SignInGoogleInput(
        googleToken,
        deviceId = deviceId,
        deviceName = Present(deviceName),
        platform = Present(EntitlementDevice.android_phone),
    ))
        .onStart { googleLoginNoOp() }
        .collect(GoogleLoginSink)
}
