package submit;

/** The body CommentApi.submitContent posts; nothing builds one with values yet. */
public class SubmitContentRequest {
}
