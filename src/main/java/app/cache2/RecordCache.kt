/*
 * Answers record queries by passing each one to the parent manager inherited from DataManager.
 * When there is no parent, it returns null or an empty collection.
 */
package app.cache2

import app.consent2.DataManager
import app.sqlstore.MapHolder
import app.sqlstore.Query2

class RecordCache : DataManager(6, false) {
    private val entries: MutableMap<String, CacheEntry> = mutableMapOf()

    /**
     * Any exception from the parent lookup is caught and turned into null, so a failure looks the
     * same as a miss to callers.
     */
    override fun queryOne(key: String, cacheHeaders: MapHolder): Query2? {
        return try {
            parent?.queryOne(key, cacheHeaders).also {
                entries[key]
            }
        } catch (missed: Exception) {
            null
        }
    }

    override fun queryList(keys: List<String>, cacheHeaders: MapHolder): ArrayList<Query2> {
        // Parent results are indexed by key, so the output follows the order of the requested
        // keys. Keys the parent did not return are dropped, and a key requested twice yields its
        // record twice.
        val parentEntries = parent?.queryList(keys, cacheHeaders)?.associateBy { it.key } ?: emptyMap()
        return keys.mapNotNullTo(ArrayList()) { key ->
            parentEntries[key]
                .also { entries[key] }
        }
    }

    override fun queryAll(record: Query2, cacheHeaders: MapHolder): Set<String> {
        return parent?.queryAll(record, cacheHeaders) ?: emptySet()
    }

    override fun queryUnique(ids: List<String>, cacheHeaders: MapHolder): Set<String> {
        return parent?.queryUnique(ids, cacheHeaders) ?: emptySet()
    }
}
