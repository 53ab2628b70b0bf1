/*
 * Loads, keeps and persists a preference value whose meaning depends on kind2: for kind 0 it is
 * the default event parameters flag, and otherwise it is a list of per-host backoff states parsed
 * from the JSON text under networking.payload_hosts. For the list, lookups and inserts go by host
 * name, and each change is written back through save, which sorts, caps and serializes the list.
 * save, getOrCreateHost and putHost cast hosts to ArrayList, so they rely on prepare having run
 * with a non-zero kind2.
 */
package app.consent2;

import app.cache.ValueUtils;
import app.payload.BackoffState;
import prefs.sync.PreferenceStore;
import sorting.HostComparator;
import values.ArrayBuilder;
import values.ArrayValue;
import values.StoreEditor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

/** Holds either the default event parameters or the payload host states, depending on its kind. */
public final class PayloadHosts extends DataManager {
    /**
     * Declared as Object because its type depends on kind2; the list methods read it as an
     * ArrayList of BackoffState.
     */
    public Object hosts;
    public final int kind2;

    public PayloadHosts(PreferenceStore data, int kind2) {
        super(data, 0);
        this.kind2 = kind2;
    }

    @Override
    public final void prepare() {
        switch (this.kind2) {
            case 0:
                synchronized (this) {
                    hosts = ((PreferenceStore) data).readFlag("event.default_parameters", true);
                    break;
                }
            default:
                synchronized (this) {
                    PreferenceStore store = (PreferenceStore) this.data;
                    ArrayValue storedHosts;
                    // The raw preference is read under the store's lock, the same lock save holds
                    // when it writes the text back.
                    synchronized (store) {
                        storedHosts = ValueUtils.toJsonArray(
                                ValueUtils.toText(store.preferences.getAll().get("networking.payload_hosts"), null),
                                true);
                    }
                    this.hosts = BackoffState.fromArray(storedHosts);
                    break;
                }
        }

    }

    /** Sorts the hosts, keeps at most 100 of them and writes them to the preferences. */
    public void save() {
        Collections.sort((ArrayList) this.hosts, new HostComparator(3));
        // Because the list is sorted first, the trim removes the entries that HostComparator(3)
        // orders last; with 103 hosts, the final 3 are dropped before writing.
        while (((ArrayList) this.hosts).size() > 100) {
            ArrayList hostList = (ArrayList) this.hosts;
            hostList.remove(hostList.size() - 1);
        }

        PreferenceStore store = (PreferenceStore) this.data;
        ArrayList sortedHosts = (ArrayList) this.hosts;

        ArrayBuilder array = ArrayBuilder.create();

        for (BackoffState host : (ArrayList<BackoffState>) sortedHosts) {
            // Null entries are skipped, so they are left out of the stored text.
            if (host != null) {
                StoreEditor entry = StoreEditor.create();
                String hostName = host.host;
                entry.putString("host", hostName);
                long millis = host.workingTimeMillis;
                entry.putLong(millis, "working_time_millis");
                millis = host.failingTimeMillis;
                entry.putLong(millis, "failing_time_millis");
                synchronized (array) {
                    array.add(entry);
                }
            }
        }

        synchronized (store) {
            String serialized = array.toString();
            store.preferences.edit().putString("networking.payload_hosts", serialized).apply();
        }
    }

    public synchronized BackoffState getOrCreateHost(String host) {
        Iterator hostsIterator = ((ArrayList) hosts).iterator();
        while (hostsIterator.hasNext()) {
            BackoffState stateInLoop = (BackoffState) hostsIterator.next();
            // This is a linear scan by exact, case-sensitive host name, and a match is returned
            // without saving.
            if (stateInLoop.host.equals(host)) {
                return stateInLoop;
            }
        }
        BackoffState newHost = new BackoffState(host, 0L, 0L);
        // putHost appends and saves, and the following save writes the same list again.
        putHost(newHost);
        save();
        return newHost;
    }

    public synchronized void putHost(BackoffState host) {
        int i = 0;
        while (i < ((ArrayList) this.hosts).size()) {
            // Only the first entry with the same host name is replaced; any later duplicates stay
            // untouched.
            if (((BackoffState) ((ArrayList) hosts).get(i)).host.equals(host.host)) {
                ((ArrayList) hosts).set(i, host);
                save();
                return;
            }
            i++;
        }
        ((ArrayList) hosts).add(host);
        save();
    }
}
