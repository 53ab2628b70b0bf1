/*
 * Contract for turning a request's data object and its options into a cache key string.
 */
package app.cachekey;

import request.Options;

public interface CacheKeyFactory {
    String key(Object obj, Options options);
}
