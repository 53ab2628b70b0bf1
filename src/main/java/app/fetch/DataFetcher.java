/*
 * Two suspend-style lookups by string key, each taking a coroutine continuation.
 */
package app.fetch;

import kotlin.coroutines.Continuation;

public interface DataFetcher {
    Object fetchData(String key, Continuation continuation);

    Object loadData(String key, Continuation continuation);
}
