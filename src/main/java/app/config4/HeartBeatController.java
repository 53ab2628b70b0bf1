/*
 * Builds and records heartbeat data off the calling thread. Both public methods first check
 * connectivity with ConnectivityChecker. When online, each wraps a HeartBeatTask in Tasks.b with
 * the shared executor: type 0 produces the encoded payload and type 1 records one heartbeat. The
 * task reaches storage through heartBeatStore.get() and the user agent through
 * userAgentProvider.get(). When offline, neither method schedules any work.
 */
package app.config4;

import android.content.Context;

import app.data.ConnectivityChecker;
import app.executor.HeartBeatStorage;
import app.inject.SingletonHolder;
import app.provider.InstanceProvider;

import M8.q_2;

import com.google.android.gms.tasks.Tasks;

import java.util.Set;
import java.util.concurrent.Executor;

public final class HeartBeatController implements AccountCreatedCollector, CaptionEffect {
    public final Context context;
    public final Executor executor;
    public final SingletonHolder heartBeatStore;
    public final Set providers;
    public final InstanceProvider userAgentProvider;

    public HeartBeatController(Context context2, String str, Set set, InstanceProvider userAgentProvider2, Executor executor2) {
        // The storage is built from the context and the given string, and is only ever reached
        // through the holder's get() inside HeartBeatTask.
        this.heartBeatStore = new SingletonHolder(new HeartBeatStorage(context2, str));
        this.providers = set;
        this.executor = executor2;
        this.userAgentProvider = userAgentProvider2;
        this.context = context2;
    }

    public final q_2 getHeartBeatPayload() {
        if (!ConnectivityChecker.isOnline(this.context)) {
            // When offline, the caller gets Tasks.d with an empty string rather than a scheduled
            // task, so the store is not read.
            return Tasks.d("");
        }
        return Tasks.b(new HeartBeatTask(this, 0), this.executor);
    }

    public final void recordHeartBeat() {
        // An empty provider set means no heartbeat is recorded at all, whether or not the device
        // is online.
        if (this.providers.size() <= 0) {
            Tasks.d(null);
        } else if (!ConnectivityChecker.isOnline(this.context)) {
            Tasks.d(null);
        } else {
            Tasks.b(new HeartBeatTask(this, 1), this.executor);
        }
    }
}
