/*
 * Stores the advertising id under ADS_ID, or an empty string when the id is null or fetching
 * throws.
 */
package app.ui3

import adsid.AdvertisingInfoFetcher

internal suspend fun OnboardingViewModel.adsIdCoroutine() {
    val adsId = try {
        AdvertisingInfoFetcher.fetch(contextHolder.context).advertisingId ?: ""
    } catch (e: Exception) {
        ""
    }
    preferenceDataStore.saveString("ADS_ID", adsId)
}
