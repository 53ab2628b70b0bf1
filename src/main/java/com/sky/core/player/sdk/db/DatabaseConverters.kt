/*
 * Room type converters for the downloads database. Metadata maps are stored as JSON text, and both
 * kinds of state are stored as their enum names.
 */
package com.sky.core.player.sdk.db

import androidx.room.TypeConverter
import com.sky.core.player.sdk.common.downloads.DownloadState
import com.sky.core.player.sdk.common.downloads.OvpDownloadState
import org.json.JSONObject

/** How the downloads database stores the column types Room does not know. */
class DatabaseConverters {
    /**
     * Every key is stringified, so a non-String key comes back as a String after toMetadata.
     */
    @TypeConverter
    fun fromMetadata(metadata: HashMap<*, *>?): String? =
        metadata?.let { map -> JSONObject(map.entries.associate { (key, value) -> key.toString() to value }).toString() }

    @TypeConverter
    fun toMetadata(json: String?): HashMap<*, *>? = json?.let {
        val obj = JSONObject(it)
        // JSONObject.NULL is turned back into a Kotlin null. Nested objects and arrays stay as
        // JSONObject and JSONArray values.
        HashMap<String, Any?>().apply { obj.keys().forEach { key -> put(key, obj.get(key).takeUnless { value -> value == JSONObject.NULL }) } }
    }

    @TypeConverter
    fun fromDownloadState(state: DownloadState): String = state.name

    /**
     * valueOf throws for a stored name that no longer exists in the enum.
     */
    @TypeConverter
    fun toDownloadState(name: String): DownloadState = DownloadState.valueOf(name)

    @TypeConverter
    fun fromOvpDownloadState(state: OvpDownloadState): String = state.name

    @TypeConverter
    fun toOvpDownloadState(name: String): OvpDownloadState = OvpDownloadState.valueOf(name)
}
