/*
 * Reacts to configuration change events: an event whose keys include subscription_details starts
 * loads from the repository's primary and secondary sources and hands both tasks, together with
 * the repository's executor, the scheduler and the store, to two TaskCallback objects; a load
 * error is only logged.
 */
package app.config3;

import callbacks.TaskCallback;
import config.ConfigRepository;
import config.DataChangeEvent;
import config.DataListener;
import config.LoadError;
import minotro.components.LambdaDispatcher;
import scheduling.Scheduler;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import logging.AppLogger;

public final class FormCallbacks implements DataListener {

    public final ConfigRepository repository;
    public final Scheduler scheduler;
    public final LambdaDispatcher store;

    public FormCallbacks(ConfigRepository repository, Scheduler scheduler, LambdaDispatcher store) {
        this.repository = repository;
        this.scheduler = scheduler;
        this.store = store;
    }

    @Override
    public final void onDataChanged(DataChangeEvent dataChangeEvent) {
        // Only updates that touch the subscription details are handled here.
        if (dataChangeEvent.keys.contains("subscription_details")) {
            // Both loads are started before either is passed on, and the same two Task objects go
            // to the combining call and to the first callback.
            Task primaryTask = repository.primarySource.load();
            Task secondaryTask = repository.secondarySource.load();
            Tasks.f(new Task[] {primaryTask, secondaryTask})
                    .i(repository.executor, new TaskCallback(repository, primaryTask, secondaryTask, 17))
                    .b(new TaskCallback(scheduler, store, repository, 6));
        }
    }

    @Override
    public final void onError(LoadError error) {
        AppLogger.instance.logError(error);
    }
}
