/*
 * Fetches the site's user profile into the callback, tagged with the cached TV provider whose
 * identifier matches the saved MVPD. A thrown exception yields null.
 */
package com.talrebex.vlauthentication

import com.talrebex.vlauthentication.util.SharedPrefsManager

internal suspend fun profileTask(site: String, callback: (UserProfile?) -> Unit) {
    // The tveProvidersListForFilter is of type List<TVEProvider?>
    val currentTveProvider = VLAuthentication.tveProvidersListForFilter?.find {
        it?.identifier == SharedPrefsManager.getMvpdProvider()
    }

    try {
        val profile = APIManager.getUserProfile(site)
        profile.collect(ProfileSink(currentTveProvider, callback))

    } catch (e: Exception) {
        println("Exception occurred in getProfile(): ${e.message}")
        callback(null)
    }
}
