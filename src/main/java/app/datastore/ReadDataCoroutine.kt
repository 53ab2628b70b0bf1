/*
 * Returns the current stored entries as a map, or an empty map.
 */
package app.datastore

import kotlinx.coroutines.flow.first

internal suspend fun DataStorage.readDataCoroutine() = dataStore.data.first()?.asMap() ?: emptyMap()
