package tve.providers

import app.tvprovider.TvProviderRecord
import com.talrebex.vlauthentication.VLAuthentication
import com.talrebex.vlauthentication.domain.model.tve.TveProviders
import com.talrebex.vlauthentication.util.TVEUtil
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.suspendCancellableCoroutine
import timber.log.Timber

/**
 * Fetches TV providers from the TalreBex SDK with a two-phase strategy:
 * 1. Emit cached providers immediately (if available)
 * 2. Fetch fresh providers from the SDK and emit only if different from cache
 */
class TvProviderFetcher(
    val repository: TvProviderRepository,
) {

    /**
     * Emits up to twice: the cache first, then a fresh list only if it differs.
     */
    suspend fun fetch(collector: FlowCollector<List<TvProviderRecord>>) {
        // Phase 1: Emit cached providers immediately
        val cached = repository.cachedProviders
        if (cached != null) {
            collector.emit(cached)
        }

        // Phase 2: Fetch fresh providers from SDK, waiting up to 10 seconds for it to initialize
        val initialized = repository.sdkWrapper.waitForDelay(10000L)

        if (!initialized) {
            Timber.i("TalreBex Auth SDK not initialized, returning cache only")
            // Read again after the wait, so a cached list is emitted a second time; with no cache
            // the collector still gets an empty list.
            val fallback = repository.cachedProviders
            if (fallback != null) {
                collector.emit(fallback)
            } else {
                collector.emit(emptyList())
            }
            return
        }

        // Suspends until one of the two callbacks resumes; a null result (an error) keeps the
        // cached providers, and with none is treated as empty below.
        @Suppress("UNCHECKED_CAST")
        val freshProviders = suspendCancellableCoroutine<Any?> { continuation ->
            val requestorId = TVEUtil.requestorId
            VLAuthentication.getTVEProviders(
                requestorId,
                {},
                SellaLixCallback(continuation, 0),
                SellaLixCallback(continuation, 1)
            )
        } as List<TveProviders>?
        if (freshProviders == null && repository.cachedProviders != null) return

        val freshConcatRecords = (freshProviders ?: emptyList()).mapNotNullTo(ArrayList<TvProviderRecord>()) { provider ->
            try {
                // field_mvpd_id wins; identifier is used only when it is null.
                val providerId = provider.field_mvpd_id ?: provider.identifier
                val providerName = provider.title
                // Providers with a null or blank id or name are dropped.
                if (providerId == null || providerId.isBlank() || providerName == null || providerName.isBlank()) {
                    null
                } else {
                    TvProviderRecord(
                        id = providerId,
                        tier = 0,
                        displayName = providerName,
                        logoUrl = provider.logoUrl,
                        darkLogoUrl = provider.field_mvpd_logo_dark,
                        authUrl = null,
                        advertisingKey = provider.fwIdentifier
                    )
                }
            } catch (e: Exception) {
                // A failing entry is logged and skipped instead of failing the whole list.
                Timber.d(e, "Failed to map TveProvider to TvProviderRecord")
                null
            }
        }

        // Emit only if result differs from current cache
        val currentCache = repository.cachedProviders
        // List equality compares elements with TvProviderRecord's equals; an unchanged list is not
        // re-emitted.
        if (currentCache != null && currentCache == freshConcatRecords) {
            // No update needed
            return
        }
        // Stored before emitting, so even an empty fresh list replaces earlier providers.
        repository.cachedProviders = freshConcatRecords
        collector.emit(freshConcatRecords)
    }
}
