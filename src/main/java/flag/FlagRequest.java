package flag;

/** The body CommentApi.flagComment posts; the flag itself is in the path, so it carries nothing. */
public class FlagRequest {
}
