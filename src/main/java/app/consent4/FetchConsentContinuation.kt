package app.consent4

import app.core.MultiHolder
import consent.ConsentFetcher
import kotlinx.coroutines.CoroutineScope

/** Block that runs the holder's fetcher and returns its result. */
fun FetchConsentContinuation(holder: MultiHolder): suspend CoroutineScope.() -> Any? = {
    (holder.fetcher as ConsentFetcher).fetch()
}
