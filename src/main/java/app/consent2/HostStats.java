/*
 * Carries one host's timing record: the host name and four millisecond values are fixed by the
 * constructor, while the editor, state flag and note start null and may be assigned later by
 * callers.
 */
package app.consent2;

import values.StoreEditor;

public final class HostStats {
    public final String host;
    public final long firstTimeMillis;
    public final long lastTimeMillis;
    public final long workingTimeMillis;
    public final long failingTimeMillis;
    public StoreEditor editor = null;
    public Boolean stateFlag = null;
    public String note = null;

    public HostStats(String host, long firstTimeMillis, long lastTimeMillis, long workingTimeMillis, long failingTimeMillis) {
        this.host = host;
        this.firstTimeMillis = firstTimeMillis;
        this.lastTimeMillis = lastTimeMillis;
        this.workingTimeMillis = workingTimeMillis;
        this.failingTimeMillis = failingTimeMillis;
    }
}
