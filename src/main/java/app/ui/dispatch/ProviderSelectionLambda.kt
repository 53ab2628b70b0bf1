/*
 * Sends the selected provider either as an analytics event or to the picker, depending on a flag.
 */
package app.ui.dispatch

import app.tvprovider.TvProviderRecord

private suspend fun providerSelectionLambda(isTvProviderAnalyticsEnabled: Boolean, onSendSelectProviderEvent: (String) -> Unit, authUrl: String, onShowTvProviderPicker: (TvProviderRecord) -> Unit, selectedProvider: TvProviderRecord) {
    if (isTvProviderAnalyticsEnabled) {
        onSendSelectProviderEvent(authUrl)
    } else {
        // Copies the selected record, keeping every field except authUrl, which is replaced with
        // the one passed in.
        onShowTvProviderPicker(TvProviderRecord(providerId = selectedProvider.providerId, displayName = selectedProvider.displayName, tier = selectedProvider.tier, logoUrl = selectedProvider.logoUrl, darkLogoUrl = selectedProvider.darkLogoUrl, authUrl = authUrl, advertisingKey = selectedProvider.advertisingKey))
    }
}
