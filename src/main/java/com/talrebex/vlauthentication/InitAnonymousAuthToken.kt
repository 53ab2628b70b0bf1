package com.talrebex.vlauthentication

import kotlinx.coroutines.flow.collect

/**
 * Fetches an anonymous auth token during SDK init.
 */
internal suspend fun initAnonymousAuthToken() {
    // Fetching the Anonymous Token On App launch
    VLAuthentication.getAnonymousAuthToken(VLAuthentication.getDeviceId()).collect()
}
