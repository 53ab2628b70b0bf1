/*
 * Keeps a set of ad IDs in private SharedPreferences, stored as one JSON array string under a
 * single key. Each add reads the whole list, appends the ID and rewrites the list. Each lookup
 * reparses the stored string. Clearing deletes the key.
 */
package com.vl.talrebex.playersdk.utils

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit
import java.util.LinkedHashSet
import org.json.JSONArray

class AdIdManager(context: Context) {

    private val sharedPrefs: SharedPreferences =
        context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)

    private fun getAdIds(): Set<String> {
        // A missing key yields an empty set, either on first use or after clearAdIds.
        val json = sharedPrefs.getString(SAVED_AD_ID_LIST, null) ?: return emptySet()
        val jsonArray = JSONArray(json)
        // LinkedHashSet keeps the IDs in insertion order and drops duplicates, so adding an
        // existing ID leaves the list unchanged.
        val ids = LinkedHashSet<String>()
        for (i in 0 until jsonArray.length()) {
            ids.add(jsonArray.optString(i))
        }
        return ids
    }


    private fun saveAdIds(ids: Set<String>) {
        val jsonArray = JSONArray()
        ids.forEach { jsonArray.put(it) }
        sharedPrefs.edit {
            putString(SAVED_AD_ID_LIST, jsonArray.toString())
        }
    }

    fun addAdId(id: String) {
        val currentIds = getAdIds().toMutableSet()
        currentIds.add(id)
        saveAdIds(currentIds)
    }

    fun hasAdId(id: String): Boolean {
        return id in getAdIds()
    }

    fun clearAdIds() {
        sharedPrefs.edit { remove(SAVED_AD_ID_LIST) }
    }

    companion object {
        private const val PREF_NAME = "ad_id_prefs"

        private const val SAVED_AD_ID_LIST = "saved_ad_id_list"
    }
}
