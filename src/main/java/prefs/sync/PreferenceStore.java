/*
 * Typed access to a SharedPreferences file behind this object's lock, plus relay of change
 * notifications to registered listeners. Each read takes the full map from getAll() and converts
 * the raw entry through ValueUtils, falling back to the caller's default. Writes go through
 * apply(), which updates the in-memory preferences at once and writes to disk asynchronously.
 */
package prefs.sync;

import app.cache.ValueUtils;

import com.google.android.gms.internal.measurement.z0_2;

import store.StoreAccessor;
import store.StoreEditor;

public final class PreferenceStore implements android.content.SharedPreferences.OnSharedPreferenceChangeListener {
    public final z0_2 dispatcher;
    /**
     * A synchronized list, because it can be modified while change events copy it; each dispatch
     * works on the copy.
     */
    public final java.util.List listeners = java.util.Collections.synchronizedList(new java.util.ArrayList());
    public final android.content.SharedPreferences prefs;

    public PreferenceStore(android.content.SharedPreferences prefs, z0_2 dispatcher) {
        this.prefs = prefs;
        this.dispatcher = dispatcher;
    }

    public final Boolean readBoolean(String str) {
        Boolean bool;
        Boolean defaultValue = Boolean.FALSE;
        // Locks on this, like the synchronized methods, so a read does not interleave with writes
        // made through this store.
        synchronized (this) {
            bool = ValueUtils.toBooleanOrDefault(this.prefs.getAll().get(str), defaultValue);
        }
        return bool;
    }

    public final synchronized StoreAccessor readFlag(String str, boolean z) {
        StoreAccessor jsonObject;
        jsonObject = ValueUtils.toJsonObject(ValueUtils.toStringOrDefault(this.prefs.getAll().get(str), null));
        // A missing or unparsable entry yields null, unless z is true, in which case a new
        // StoreEditor.create() result is returned.
        if (jsonObject == null && z) {
            return StoreEditor.create();
        }
        return jsonObject;
    }

    public final synchronized Long readLong(String str, Long l) {
        return ValueUtils.toLongOrDefault(this.prefs.getAll().get(str), l);
    }

    public final synchronized String readString(String str, String str2) {
        return ValueUtils.toStringOrDefault(this.prefs.getAll().get(str), str2);
    }

    public final synchronized void remove(String str) {
        this.prefs.edit().remove(str).apply();
    }

    public final synchronized void putBoolean(String str, boolean z) {
        this.prefs.edit().putBoolean(str, z).apply();
    }

    public final synchronized void putJson(String str, StoreEditor storeEditor) {
        // Stored as the editor's string form, which readFlag parses back into JSON.
        String storeEditor2 = storeEditor.toString();
        this.prefs.edit().putString(str, storeEditor2).apply();
    }

    public final synchronized void putLong(String str, long j) {
        this.prefs.edit().putLong(str, j).apply();
    }

    public final synchronized void putString(String str, String str2) {
        this.prefs.edit().putString(str, str2).apply();
    }

    @Override // android.content.SharedPreferences.OnSharedPreferenceChangeListener
    public final synchronized void onSharedPreferenceChanged(android.content.SharedPreferences sharedPreferences, String str) {
        // Null keys, which Android sends when all preferences are cleared, are skipped.
        if (str != null) {
            // A snapshot of the listeners is handed to dispatcher.l0 together with this store and
            // the changed key, so later list changes do not affect this dispatch; nothing is
            // dispatched when no listeners are registered.
            java.util.ArrayList synchronizedList = ValueUtils.toArrayList(this.listeners);
            if (!synchronizedList.isEmpty()) {
                this.dispatcher.l0(new events.BeaconDurationFlagUpdater(this, synchronizedList, str));
            }
        }
    }
}
