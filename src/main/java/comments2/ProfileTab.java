/*
 * Lists the two profile tabs, profile and feed. Its constructor does nothing.
 */
package comments2;

public enum ProfileTab {
    profile,
    feed;

    ProfileTab() {
    }
}
