/*
 * Runnable that TaskScheduler posts to its main handler. Type 0, posted by start(), calls the
 * dispatcher's d0 with the scheduler. Any other type, posted by schedule with no delay, calls e0.
 */
package app.scheduler;

public final class DispatchRunnable implements Runnable {
    public final int type;
    public final TaskScheduler owner;

    public DispatchRunnable(TaskScheduler taskScheduler, int i) {
        this.type = i;
        this.owner = taskScheduler;
    }

    @Override
    public final void run() {
        int i = this.type;
        TaskScheduler taskScheduler = this.owner;
        switch (i) {
            case 0:
                taskScheduler.dispatcher.d0(taskScheduler);
                return;
            default:
                taskScheduler.dispatcher.e0(taskScheduler);
                return;
        }
    }
}
