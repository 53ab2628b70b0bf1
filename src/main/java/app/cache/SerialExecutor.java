package app.cache;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

import app.task.TaskRunnable;

/**
 * A simple executor that runs tasks serially (one at a time)
 * even if the underlying executor is concurrent.
 */
public final class SerialExecutor implements Executor {
    public final ExecutorService delegate;
    public final ArrayDeque<Runnable> tasks = new ArrayDeque<Runnable>();
    public boolean isRunning = false;

    /**
     * Creates a new SerialExecutor
     * @param parent An underlying executor tasks will be dispatched to
     */
    public SerialExecutor(ExecutorService parent) {
        delegate = parent;
    }

    @Override
    public final void execute(Runnable command) {
        // A null command is dropped silently instead of throwing.
        if(command == null) return;
        // The wrapper gets a reference to this executor.
        final TaskRunnable r = new TaskRunnable(22, this, false, command);
        synchronized (tasks) {
            tasks.offer(r);
            // A task is handed to the delegate only when none is running. Otherwise it waits in
            // the queue.
            if(!isRunning)
                scheduleNext();
        }
    }

    /**
     * Hands the next queued task to the delegate. When the queue is empty it clears isRunning, so
     * the next execute starts a task again.
     */
    public final void scheduleNext() {
        synchronized (tasks) {
            Runnable next = tasks.pollFirst();
            if(next != null) {
                isRunning = true;
                delegate.execute(next);
            } else
                isRunning = false;
        }
    }
}
