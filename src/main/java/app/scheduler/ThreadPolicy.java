/*
 * Four thread policies, each carrying an enabled flag; only IO has the flag set to false.
 */
package app.scheduler;

public enum ThreadPolicy {
    UI(true),
    Worker(true),
    IO(false),
    Primary(true);
    
    public final boolean enabled;

    private ThreadPolicy(boolean z) {
        this.enabled = z;
    }
}
