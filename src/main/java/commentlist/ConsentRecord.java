package commentlist;

/**
 * The body of a page of comments (CommentApi.getComments, getDirectComments, getRecentComments).
 * Its callers hand it on whole, so no member of it is read here.
 */
public class ConsentRecord {
}
