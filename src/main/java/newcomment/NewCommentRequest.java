package newcomment;

/** The body of a new comment (CommentApi.postComment): its text and the page it is posted on. */
public class NewCommentRequest {
    public final String content;
    public final CommentMetadata metadata;

    public NewCommentRequest(String content, CommentMetadata metadata) {
        this.content = content;
        this.metadata = metadata;
    }
}
