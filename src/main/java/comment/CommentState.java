/*
 * Lists the states a comment can be in, decoded from lowercase names.
 */
package comment;

public enum CommentState {
	deleted,
	visible,
	spam,
	disabled,
	awaiting_moderation;
	CommentState() {
	}
}
