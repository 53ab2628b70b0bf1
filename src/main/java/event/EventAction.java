/*
 * Event actions. Gson matches each JSON string to the constant with exactly that name.
 */
package event;

public enum EventAction {
    liked, undisliked,
    disliked, created, updated, visible, spammed,
    disabled, flagged, flags_cleared, deleted,
    unliked, started_typing, picked, unpicked,
    pinned, notified, unpinned
}
