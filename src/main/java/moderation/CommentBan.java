package moderation;

/**
 * The "error" object that the comments service returns when it refuses a post from a banned user.
 */
public class CommentBan {
}
