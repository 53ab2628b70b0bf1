/*
 * Keeps a list of unique tag strings as one comma-joined string preference in a Preferences
 * DataStore. Each call blocks its thread with runBlocking until the read or edit completes.
 */
package com.talrebex.vlanalytics.data.local

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking

object VLAnalyticsDataStore {
    private const val DATASTORE_NAME = "VLAnalyticsDatastore"
    /**
     * The delegate gives every Context the same DataStore instance for this file name.
     */
    val Context.dataStore: DataStore<Preferences> by preferencesDataStore(name = DATASTORE_NAME)
    private val TAG_LIST_KEY = stringPreferencesKey("tag_list")

    fun addTagToList(context: Context, tag: String) {
        runBlocking {
            context.dataStore.edit { preferences ->
                // Retrieve current list
                val currentString = preferences[TAG_LIST_KEY]
                // After the last tag is removed the stored value is "", which splits to [""], so
                // adding "a" then stores ",a".
                val currentList = currentString?.split(",")?.toMutableList() ?: mutableListOf()

                // Add new tag if not already present
                if (!currentList.contains(tag)) {
                    currentList.add(tag)
                    preferences[TAG_LIST_KEY] = currentList.joinToString(",")
                }
            }
        }
    }

    fun getTagsList(context: Context): List<String> {
        return runBlocking {
            val preferences = context.dataStore.data.first()
            val currentString = preferences[TAG_LIST_KEY]
            // The filter drops those empty pieces, so ",a" reads back as ["a"] and "" as an empty
            // list.
            currentString?.split(",")?.filter { it.isNotEmpty() } ?: emptyList()
        }
    }

    fun removeTagFromList(context: Context, tagToRemove: String) {
        runBlocking {
            context.dataStore.edit { preferences ->
                val currentString = preferences[TAG_LIST_KEY]
                val currentList = currentString?.split(",")?.toMutableList() ?: mutableListOf()

                if (currentList.contains(tagToRemove)) {
                    // Only the first match is removed, but addTagToList never stores a duplicate.
                    currentList.remove(tagToRemove)
                    preferences[TAG_LIST_KEY] = currentList.joinToString(",")
                }
            }
        }

    }
}
