/*
 * Wraps a SharedPreferences instance behind PreferenceStore and returns null for any absent key
 * instead of a default. The instance is passed in, the default preferences, or the app id store;
 * for the app id store the constructor clears restored data once, using a marker file in the
 * no-backup directory. Reads check contains first and then read with a throwaway default. Writes
 * each open their own editor and apply, except the constructor's clear, which commits.
 */
package data.prefs

import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager
import android.util.Log
import com.bumptech.glide.e_2
import com.google.android.gms.internal.pal.Q_2
import java.io.File
import java.io.IOException

class PreferenceStore2 : PreferenceStore {

    @JvmField
    val prefs: SharedPreferences

    constructor(delegate: SharedPreferences) {
        this.prefs = delegate
    }

    // mode 2 uses the default preferences, any other value the app id store
    constructor(context: Context, mode: Int) {
        if (mode == 2) {
            prefs = PreferenceManager.getDefaultSharedPreferences(context)
            return
        }
        val sharedPreferences = context.getSharedPreferences("com.google.android.gms.appid", Context.MODE_PRIVATE)
        prefs = sharedPreferences
        // noBackupFilesDir is excluded from Android backup, so a missing marker alongside
        // non-empty preferences means they came back through a restore; createNewFile returns true
        // only for the call that creates the file, so the clear runs at most once while the marker
        // exists.
        val flagFile = File(context.noBackupFilesDir, "com.google.android.gms.appid-no-backup")
        if (!flagFile.exists()) {
            try {
                if (flagFile.createNewFile()) {
                    val empty = synchronized(this) {
                        sharedPreferences.all.isEmpty()
                    }
                    if (!empty) {
                        Log.i("FirebaseMessaging", "App restored, clearing state")
                        synchronized(this) {
                            // commit writes synchronously, so the store is already empty when the
                            // constructor returns.
                            sharedPreferences.edit().clear().commit()
                        }
                    }
                }
            } catch (e: IOException) {
                // A failed marker creation is only logged; the preferences are left as they are
                // and the check repeats on the next construction.
                if (Log.isLoggable("FirebaseMessaging", Log.DEBUG)) {
                    Log.d("FirebaseMessaging", "Error creating file in no backup dir: " + e.message)
                }
            }
        }
    }

    override fun getBoolean(key: String): Boolean? {
        if (!prefs.contains(key)) {
            return null
        }
        // The false default cannot come back for a missing key because of the check above; a key
        // holding another type makes SharedPreferences throw ClassCastException.
        return prefs.getBoolean(key, false)
    }

    override fun getDouble(key: String): Double? {
        if (!prefs.contains(key)) {
            return null
        }
        // Doubles live as their raw 64-bit pattern in a long slot, e.g. 1.0 is stored as
        // 0x3FF0000000000000 and turned back into 1.0 here.
        return java.lang.Double.longBitsToDouble(prefs.getLong(key, java.lang.Double.doubleToRawLongBits(0.0)))
    }

    override fun getFloat(key: String): Float? {
        if (!prefs.contains(key)) {
            return null
        }
        return prefs.getFloat(key, 0.0f)
    }

    override fun getInteger(key: String): Int? {
        if (!prefs.contains(key)) {
            return null
        }
        return prefs.getInt(key, 0)
    }

    override fun getLong(key: String): Long? {
        if (!prefs.contains(key)) {
            return null
        }
        return prefs.getLong(key, 0)
    }

    override fun getString(key: String): String? {
        if (!prefs.contains(key)) {
            return null
        }
        return prefs.getString(key, "")

    }

    fun writeInt(value: Int, key: String?) {
        Q_2.o(prefs, key, value)
    }

    /**
     * Unlike remove, opens no editor when the key is absent.
     */
    fun removeIfPresent(key: String?) {
        if (prefs.contains(key)) {
            prefs.edit().remove(key).apply()
        }
    }

    fun writeString(key: String?, value: String?) {
        e_2.a(prefs, key, value)
    }

    override fun putLong2(value: Long, key: String?) {
        prefs.edit().putLong(key, value).apply()
    }

    override fun putString(key: String?, value: String) {
        prefs.edit().putString(key, value).apply()
    }

    override fun remove(key: String?) {
        prefs.edit().remove(key).apply()
    }
}
