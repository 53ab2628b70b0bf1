/*
 * Keeps initialization status loaded from a preference store, with the load and every getter run
 * under the object's monitor. Until prepare runs, the getters return the field defaults: not
 * ready, received time 0 and a response built from 2. After prepare, they return the stored
 * values.
 */
package app.consent2;

import com.lansano.otpublishers.headless.UI.UIProperty.k_2;
import prefs.sync.PreferenceStore;

public final class InitState extends DataManager {
    public final long expiryMillis;

    public boolean initReady = false;
    public long initReceivedTimeMillis = 0L;
    public k_2 initResponse = new k_2(2);

    public InitState(PreferenceStore data, long expiryMillis) {
        super(data, 0);
        this.expiryMillis = expiryMillis;
    }

    @Override
    public final synchronized void prepare() {
        initReady = ((PreferenceStore) data).readBoolean("init.ready");
        ((PreferenceStore) data).readLong("init.sent_time_millis", 0L);
        initReceivedTimeMillis = ((PreferenceStore) data).readLong("init.received_time_millis", 0L);
        initResponse = k_2.b(((PreferenceStore) data).readFlag("init.response", true));
    }

    public final synchronized boolean isInitReady() {
        return initReady;
    }

    public final boolean isInitReceived() {
        long initReceivedTimeMillis;
        long initExpiredTimeMilis;
        synchronized (this) {
            initReceivedTimeMillis = this.initReceivedTimeMillis;
            initExpiredTimeMilis = expiryMillis;
        }
        // Both values are copied under the lock and compared after it is released; a received time
        // of 5000 against an expiry of 4000 gives true, and 3999 gives false.
        return initReceivedTimeMillis >= initExpiredTimeMilis;
    }

    public final synchronized k_2 getInitResponse() {
        return initResponse;
    }
}
