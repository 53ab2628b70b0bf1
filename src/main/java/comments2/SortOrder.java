/*
 * Lists four orderings: newest, oldest, most liked and most replies.
 */
package comments2;

public enum SortOrder {
    newest,
    oldest,
    mostLiked,
    mostReplies
}
