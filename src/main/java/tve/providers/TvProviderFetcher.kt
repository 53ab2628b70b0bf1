package tve.providers

import app.tvprovider.TvProviderRecord
import com.talrebex.vlauthentication.VLAuthentication
import com.talrebex.vlauthentication.domain.model.tve.TveProviders
import com.talrebex.vlauthentication.util.TVEUtil
import kotlinx.coroutines.suspendCancellableCoroutine
import so.p_2
import yo.j_2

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
    suspend fun fetch(collector: j_2<List<TvProviderRecord>>) {
        // Phase 1: Emit cached providers immediately
        val cached = repository.cachedProviders
        if (cached != null) {
            collector.emit(cached)
        }

        // Phase 2: Fetch fresh providers from SDK, waiting up to 10 seconds for it to initialize
        val initialized = repository.sdkWrapper.waitForDelay(10000L)

        if (!initialized) {
            Qp.d_2.a.i("TalreBex Auth SDK not initialized, returning cache only")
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

        // Suspends until one of the two callbacks resumes; a null result is treated as empty
        // below.
        @Suppress("UNCHECKED_CAST")
        val freshProviders = suspendCancellableCoroutine<Any?> { continuation ->
            val requestorId = TVEUtil.getRequestorId()
            VLAuthentication.getTVEProviders(
                requestorId,
                FormCallbacks,
                SellaLixCallback(continuation, 0),
                SellaLixCallback(continuation, 1)
            )
        } as List<TveProviders>?

        val freshConcatRecords = (freshProviders ?: emptyList()).mapNotNullTo(ArrayList<TvProviderRecord>()) { provider ->
            try {
                // field_mvpd_id wins; identifier is used only when it is null.
                val providerId = provider.field_mvpd_id ?: provider.identifier
                val providerName = provider.title
                // Providers with a null id or name, or where p_2.E0 holds for either, are dropped.
                if (providerId == null || p_2.E0(providerId) || providerName == null || p_2.E0(providerName)) {
                    null
                } else {
                    TvProviderRecord(
                        airshipTvProviderId = providerId,
                        installedUTCMillis = 0,
                        name = providerName,
                        iconUrls = provider.logoUrl,
                        invertedColorIconUrls = provider.field_mvpd_logo_dark,
                        linkPatterns = null,
                        deeplinkUrl = provider.fwIdentifier
                    )
                }
            } catch (e: Exception) {
                // A failing entry is logged and skipped instead of failing the whole list.
                Qp.d_2.a.d(e, "Failed to map TveProvider to TvProviderRecord")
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
