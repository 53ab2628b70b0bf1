package comments2;

/**
 * Which comments a conversation list shows: all, the featured ones or the top ones.
 */
public enum CommentFilter {
    allComments,
    featured,
    topComments
}
