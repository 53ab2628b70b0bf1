/*
 * An empty marker interface with no members; implementing it adds no behavior.
 */
package app.debug2;

public interface UiMarker {
}
