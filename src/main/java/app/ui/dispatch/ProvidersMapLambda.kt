/*
 * Stores the received providers and publishes a success state listing the providers named in
 * PlayerEndpoints.providerOrder, in that order.
 */
package app.ui.dispatch

import app.sellalix.data.TvProviderInfo
import app.sellalix.data.SellaLixMainData
import app.tvprovider.TvProviderRecord
import app.player.PlayerEndpoints
import kotlinx.coroutines.flow.update

internal suspend fun SellaLixViewModel.mapProviders(providers: List<TvProviderRecord>) {
    this.mvpds = providers
    this.uiState.update {
        // If two records share an id, associateBy keeps the later one.
        val providersById = providers.associateBy { it.id }
        // Keep only known providers, in the configured order
        val ordered = PlayerEndpoints.providerOrder.mapNotNull { providersById[it] }
        val infos = ordered.map { record ->
            val darkLogoUrl = record.darkLogoUrl
            val displayName = record.displayName
            // For example, "abc" gives "A"; an empty name gives an empty initial.
            val initial = displayName.firstOrNull()?.uppercaseChar()?.toString() ?: ""
            TvProviderInfo(record.id, displayName, initial, darkLogoUrl)
        }
        // The count covers every received provider, including ones the ordering dropped.
        ProvidersSuccess(SellaLixMainData(ArrayList(infos), providers.size))
    }
}
