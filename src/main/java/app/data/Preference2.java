/*
 * Holds one keyed string preference on behalf of an owner. Reads and writes of the value are
 * synchronized on the preference itself. A changed value is logged, the owner's listeners are
 * visited, and a task carrying the new value is queued on the owner's executor.
 */
package app.data;

import com.urbanairship.UALog;

import java.util.ArrayList;
import java.util.Iterator;

import app.cache.SerialExecutor;
import app.tasks.IndexedTask;

public final class Preference2 {
    public final String key;
    public String value;
    public final DefaultTrackSelector owner;

    public Preference2(DefaultTrackSelector owner, String key, String value) {
        this.owner = owner;
        this.key = key;
        this.value = value;
    }

    public final String getValue() {
        String str;
        synchronized (this) {
            str = this.value;
        }
        return str;
    }

    public final void setValue(String value) {
        synchronized (this) {
            // When this check on the new and current value passes, the method returns early: no
            // log, no listener pass, no task.
            if (q8.e_2.o(value, this.value)) {
                return;
            }
            this.value = value;
        }

        // Logging happens after the lock is released, so other threads can read the new value
        // already.
        UALog.v("Preference updated: %s", this.key);
        DefaultTrackSelector defaultTrackSelector = this.owner;
        synchronized ((ArrayList) defaultTrackSelector.listeners) {
            // Any registered listener fails here: null entries throw, others are rejected.
            Iterator it = ((ArrayList) defaultTrackSelector.listeners).iterator();
            if (it.hasNext()) {
                if (it.next() == null) {
                    throw null;
                }
                throw new ClassCastException();
            }
        }
        ((SerialExecutor) this.owner.executor).execute(new IndexedTask(this, value, 20));
    }
}
