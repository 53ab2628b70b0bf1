/*
 * Loads a consent state and its timestamp from a PreferenceStore in prepare(), mapping the stored
 * state name back to a state value. When the stored timestamp equals the default, it writes that
 * timestamp back. getConsentState shares the instance lock with prepare.
 */
package app.consent2;

import indexing.LanguageIndexer;

import prefs.sync.PreferenceStore;

import app.util.MiscUtils;

public final class ConsentStore extends DataManager {
    public final long defaultTimeMillis;
    /**
     * Starts at 1, the same fallback prepare uses for an unrecognised name.
     */
    public int consentState = 1;
    public long consentTimeMillis = 0;

    public ConsentStore(PreferenceStore preferenceStore, long defaultTimeMillis) {
        super(preferenceStore, 0);
        this.defaultTimeMillis = defaultTimeMillis;
    }

    public final synchronized int getConsentState() {
        return this.consentState;
    }

    @Override
    public final synchronized void prepare() {
        String readString = ((PreferenceStore) this.data).readString("privacy.consent_state", "not_answered");
        // Map the stored state name back to its value; unknown names fall back to 1
        int[] states = LanguageIndexer.consentStates(3);
        int status = 1;
        for (int state : states) {
            if (MiscUtils.permissionStatusName(state).equals(readString)) {
                status = state;
                break;
            }
        }
        this.consentState = status;
        // With no stored timestamp the default comes back, and the check below then persists it.
        long readLong = ((PreferenceStore) this.data).readLong("privacy.consent_state_time_millis", this.defaultTimeMillis);
        this.consentTimeMillis = readLong;
        // Persist the default timestamp when none was stored yet
        if (readLong == this.defaultTimeMillis) {
            ((PreferenceStore) this.data).putLong("privacy.consent_state_time_millis", readLong);
        }
    }
}
