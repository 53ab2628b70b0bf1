/*
 * Lists the reactions a comment can carry, decoded by constant name.
 */
package comment;

public enum CommentAction {

	like,
	flag,
	dislike;

	CommentAction() {
	}

}
