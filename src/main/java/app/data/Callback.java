/*
 * Single-method interface for signalling that some work has finished.
 */
package app.data;

public interface Callback {
    void onComplete();
}
