/*
 * Holds per-key collection rules for data points in several key lists, set through setters and
 * read by isAllowed and isAllowedFor. recordPoint appends each index's letter once to a
 * comma-separated session log, along with the milliseconds since the previous recorded point.
 * updateStores passes the current lists to the three state objects in a fixed order. When its flag
 * is set, it then strips denied and restricted keys from both stores, and own keys from the nested
 * "identity_link" object. Every instance method is synchronized, so setters never interleave with
 * these reads.
 */
package analytics3;

import logging.Logger2;

import store.StoreAccessor;
import store.StoreEditor;

import settings.ConfigSettings;

import android.content.Context;

import app.common.util.CommonHelpers;
import app.config5.ConfigDefaults;
import app.payload.DataPointListener;
import app.payload.DataPointType;
import payload.PlaybackProgress;

import limits.RateLimiter;

import java.util.ArrayList;
import java.util.HashMap;

public final class DataPointManager implements DataPointSink {

    public static final Logger2 LOG;

    /**
     * Letters already logged by recordPoint, each mapped to true; only the presence of a key
     * matters, and it suppresses repeat entries.
     */
    public final HashMap recordedKeys = new HashMap();
    public boolean enabled;
    public ArrayList trackedKeys;
    public ArrayList deniedKeys;
    public ArrayList reservedKeys;
    public ArrayList blockedKeys;
    public ArrayList allowedKeys;
    /**
     * When true, isAllowed admits only keys found in allowedKeys; when false, allowedKeys is
     * ignored.
     */
    public boolean allowListMode;
    public ArrayList ownKeys;
    public ArrayList restrictedKeys;
    public ArrayList sensitiveKeys;
    public boolean flushed;
    public DataPointListener listener;
    /**
     * Time of the last point that was actually recorded, starting at construction, so the first
     * delta measures from when this object was built.
     */
    public long lastTimestamp;
    public String sessionLog;

    public final PrimaryState primaryState;
    public final SecondaryState secondaryState;
    public final BufferState bufferState;

    static {
        // Reading the defaults makes sure their class is initialized first.
        ConfigSettings settings = ConfigDefaults.SETTINGS;
        LOG = new Logger2("DataPointManager", 2);
    }

    public DataPointManager() {
        new RateLimiter(1);
        enabled = false;
        trackedKeys = new ArrayList();
        deniedKeys = new ArrayList();
        reservedKeys = new ArrayList();
        blockedKeys = new ArrayList();
        allowedKeys = new ArrayList();
        allowListMode = false;
        ownKeys = new ArrayList();
        restrictedKeys = new ArrayList();
        sensitiveKeys = new ArrayList();
        flushed = false;
        listener = null;
        lastTimestamp = System.currentTimeMillis();
        // The log begins with the construction time in decimal milliseconds, and recordPoint
        // appends to it.
        sessionLog = String.valueOf(lastTimestamp);

        primaryState = new PrimaryState();
        secondaryState = new SecondaryState();
        bufferState = new BufferState();
    }

    /** Removes every non-empty key of the list from both stores. */
    public static void removeNonEmpty(ArrayList arraylist, StoreAccessor fromAccessor, StoreAccessor toAccessor) {
        java.util.Iterator iterator = arraylist.iterator();
        do {
            if (!iterator.hasNext())
                break;
            String s = (String) iterator.next();
            // Empty entries are skipped, so they never remove anything from either store.
            if (!s.isEmpty()) {
                // Both accessors must also be StoreEditor instances, or the cast throws
                // ClassCastException; the key is removed from toAccessor first.
                StoreEditor toEditor = (StoreEditor) toAccessor;
                toEditor.remove(s);
                StoreEditor fromEditor = (StoreEditor) fromAccessor;
                fromEditor.remove(s);
            }
        } while (true);
    }

    /**
     * Example: built at time 1000, and called at 1250 for an index whose letter is L, the log
     * becomes "1000,L250". A second call for the same index returns early and leaves lastTimestamp
     * unchanged.
     */
    public final synchronized void recordPoint(int i) {
        if (recordedKeys.containsKey(CommonHelpers.letterForIndex(i)))
            return;
        long currentTimeMillis = System.currentTimeMillis();
        long deltaTime = currentTimeMillis - lastTimestamp;
        lastTimestamp = currentTimeMillis;
        sessionLog = sessionLog + "," + CommonHelpers.letterForIndex(i) + deltaTime;
        recordedKeys.put(CommonHelpers.letterForIndex(i), Boolean.valueOf(true));
    }

    public final synchronized void updateStores(Context context, PlaybackProgress playbackProgress, boolean z, StoreAccessor primaryStore, StoreAccessor secondaryStore) {
        // All three states get the same lists and flags in the order primary, secondary, buffer,
        // before any keys are removed below.
        primaryState.apply(context, playbackProgress, z, enabled, trackedKeys, deniedKeys, restrictedKeys, ownKeys, primaryStore, secondaryStore);
        secondaryState.apply(context, playbackProgress, z, enabled, trackedKeys, deniedKeys, restrictedKeys, ownKeys, primaryStore, secondaryStore);
        bufferState.apply(context, playbackProgress, z, enabled, trackedKeys, deniedKeys, restrictedKeys, ownKeys, primaryStore, secondaryStore);
        if (z) {
            removeNonEmpty(deniedKeys, primaryStore, secondaryStore);
            // Config points keep restricted keys, which matches isAllowedFor admitting them for
            // that type.
            if (playbackProgress.type != DataPointType.Config)
                removeNonEmpty(restrictedKeys, primaryStore, secondaryStore);
            if (playbackProgress.type == DataPointType.Identity) {
                StoreEditor secondaryEditor = (StoreEditor) secondaryStore;
                // If the nested object is absent, nothing is removed, and the method still
                // returns.
                StoreAccessor identityStore = secondaryEditor.getObject("identity_link", false);
                if (identityStore != null) {
                    for (String s : (ArrayList<String>) ownKeys) {
                        if (s.isEmpty())
                            continue;
                        ((StoreEditor) identityStore).remove(s);
                    }
                    // The nested object is dropped from the secondary store once its last own key
                    // has been removed.
                    if (((StoreEditor) identityStore).length() == 0)
                        secondaryEditor.remove("identity_link");
                }
                return;
            }
        }
    }

    public final synchronized SecondaryState getSecondaryState() {
        return secondaryState;
    }

    public final synchronized PrimaryState getPrimaryState() {
        return primaryState;
    }

    public final synchronized boolean isAllowed(String s) {
        // Blocking overrides the allow list: a key that is in both allowedKeys and blockedKeys is
        // rejected.
        return (!allowListMode || allowedKeys.contains(s)) && !blockedKeys.contains(s);
    }

    public final synchronized boolean isAllowedFor(DataPointType dataPointType, String s) {
        // Denied keys are rejected for every type, while restricted keys are rejected only for
        // types other than Config.
        return !deniedKeys.contains(s) && (dataPointType == DataPointType.Config || !restrictedKeys.contains(s));
    }

    public final synchronized void setFlushed(boolean flag) {
        flushed = flag;
    }

    public final synchronized void setTrackedKeys(ArrayList arraylist) {
        // Only this setter copies its argument. The other list setters keep the caller's list, so
        // changes the caller makes to it later show up here.
        trackedKeys = new ArrayList(arraylist);
    }

    public final synchronized void setDeniedKeys(ArrayList arraylist) {
        deniedKeys = arraylist;
    }

    public final synchronized void setAllowedKeys(ArrayList arraylist, boolean flag) {
        // The list and the mode are set under one lock, so isAllowed never pairs a new list with
        // the old mode.
        allowedKeys = arraylist;
        allowListMode = flag;
    }

    public final synchronized void setBlockedKeys(ArrayList arraylist) {
        blockedKeys = arraylist;
    }

    public final synchronized void setEnabled(boolean flag) {
        enabled = flag;
    }

    public final synchronized void setOwnKeys(ArrayList arraylist) {
        ownKeys = arraylist;
    }

    public final synchronized void setListener(DataPointListener datapointlistener) {
        listener = datapointlistener;
    }

    public final synchronized void setReservedKeys(ArrayList arraylist) {
        reservedKeys = arraylist;
    }

}
