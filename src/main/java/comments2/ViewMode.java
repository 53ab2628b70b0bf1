/*
 * An enum with a single value, comments.
 */
package comments2;

public enum ViewMode {
    comments
}
