/*
 * Base TimeListener whose onStop is a final no-op, so subclasses implement only onStart.
 */
package app.lifecycle3;

public abstract class AbstractTimeListener
        implements TimeListener
{
    @Override
    public final void onStop(long time) {}
}
