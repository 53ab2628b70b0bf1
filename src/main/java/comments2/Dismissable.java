/*
 * A single-method callback that a Banner holds as its action.
 */
package comments2;

public interface Dismissable {
    void dismiss();
}
