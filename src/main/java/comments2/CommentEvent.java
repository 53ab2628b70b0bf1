/*
 * Lists the user actions and posting results in the comments flow, from button presses to a
 * comment or reply being posted.
 */
package comments2;

public enum CommentEvent {
    seeMoreCommentsPressed,
    writeNewCommentPressed,
    closeNewCommentPressed,
    openProfilePressed,
    notificationPressed,
    closeProfilePressed,
    trendingArticlePressed,
    commentPosted,
    replyPosted,
    authPressed
}
