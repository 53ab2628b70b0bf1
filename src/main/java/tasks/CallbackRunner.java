/*
 * Runnable that, when run, passes its stored job to the stored handler's handle method; both
 * branches of the kind switch make the same call, so kind does not change behaviour.
 */
package tasks;

import jobs.Job;

import process.Handler;

public final class CallbackRunner implements Runnable {
    public final Handler owner;
    public final Job payload;
    public final int kind;

    public CallbackRunner(Handler handler, Job job, int i) {
        this.kind = i;
        this.owner = handler;
        this.payload = job;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                this.owner.handle(this.payload);
                return;
            default:
                this.owner.handle(this.payload);
                return;
        }
    }
}
