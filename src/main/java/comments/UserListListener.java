/*
 * Empty type for the listener the adapter hands to each row holder.
 */
package comments;

public interface UserListListener {
}
