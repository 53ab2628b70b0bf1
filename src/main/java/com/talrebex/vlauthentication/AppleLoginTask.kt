package com.talrebex.vlauthentication

import com.talrebex.vlauthentication.presentation.authUtils.AuthCommonUtils
import com.talrebex.vlauthentication.type.AppleSignInInput
import com.talrebex.vlauthentication.type.EntitlementDevice
import com.apollographql.apollo3.api.Optional.Present
import kotlinx.coroutines.flow.onStart
import com.apollographql.apollo3.api.Optional

/**
 * Signs in with an Apple token and returns only after the result has been collected by
 * AppleLoginSink.
 */
suspend fun appleLoginTask(appleToken: String, deviceId: String) {


    // Get required parameters from VLAuthentication and AuthCommonUtils
    val site = VLAuthentication.internalSiteName
    // Always true for this path; sent wrapped in Present.
    val authSource = true
    val deviceName = AuthCommonUtils.getDeviceName()


    // Use the site value to call postAppleLogin and collect its result
    VLAuthentication.postAppleLogin(site, AppleSignInInput(appleToken, deviceId = deviceId, deviceName = deviceName.orEmpty(), platform = EntitlementDevice.android_phone))
        .onStart { appleLoginNoOp() }
        .collect(AppleLoginSink)

}
