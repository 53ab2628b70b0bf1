/*
 * Callback pair that is given a time value on start and on stop.
 */
package app.lifecycle3;

public interface TimeListener
{
    void onStart(long time);
    void onStop(long time);
}
