/*
 * A HandlerThread that, when built from a name alone, tags its own network traffic before running
 * its looper; threads built with a priority are never tagged.
 */
package app.cache;

import android.net.TrafficStats;
import android.os.HandlerThread;

public final class TrafficStatsHandlerThread extends HandlerThread {
    /**
     * Zero from the name-only constructor, one from the constructor with a priority; run reads it
     * to decide whether to tag.
     */
    public final int mode;

    public TrafficStatsHandlerThread(String name) {
        super(name);
        this.mode = 0;
    }

    public TrafficStatsHandlerThread(String name, int priority) {
        super(name, priority);
        this.mode = 1;
    }

    @Override
    public void run() {
        switch (this.mode) {
            case 0:
                // tag socket traffic from this thread for network statistics
                TrafficStats.setThreadStatsTag(11797);
                super.run();
                return;
            default:
                super.run();
                return;
        }
    }
}
