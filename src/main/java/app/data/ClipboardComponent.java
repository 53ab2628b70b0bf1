/*
 * Component that keeps Airship config options, a component config and a lifecycle monitor. Its
 * start call copies a flag from the options into enabled and registers the component's dispatch
 * listener with the monitor. The listener and a six-slot timestamp buffer are created in the
 * constructor, before start runs.
 */
package app.data;

import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;

import app.config.ComponentConfig;
import app.events.DispatchListener;
import app.lifecycle3.LifecycleMonitor;

import com.urbanairship.AirshipConfigOptions;

public final class ClipboardComponent extends ComponentBase {
    public final com.urbanairship.AirshipConfigOptions options;

    public final LifecycleMonitor dispatcher;
    public final ComponentConfig config;
    public final Context context;
    public long[] timestamps;
    public int sequence;

    public ClipboardManager clipboardManager;
    public boolean enabled;
    public final DispatchListener listener;

    public ClipboardComponent(Application application, AirshipConfigOptions options, ComponentConfig config, DefaultTrackSelector dataManager, LifecycleMonitor dispatcher) {
        super(application, dataManager);
        this.context = application.getApplicationContext();
        this.options = options;
        this.config = config;
        this.dispatcher = dispatcher;
        // A fixed buffer of six entries, allocated once per component.
        this.timestamps = new long[6];
        // Built once here, so every start call registers this same listener instance.
        this.listener = new DispatchListener(this, 2);
    }

    @Override // app.data.ComponentBase
    public final void start() {
        // enabled reflects the options at the time start runs, not at construction.
        this.enabled = this.options.t;
        DispatchListener listener = this.listener;
        this.dispatcher.addListener(listener);
    }
}
